/*
 * Lists map POI search results and highlights, in blue, the first match of the keyword from
 * setKeyWord in the title and in a subtitle joined from city, district and snippet. The
 * highlighted string is built as HTML with a font tag and then rendered with Html.fromHtml. The
 * current-location and check markers are always hidden in this list.
 */
package com.app.pheducation.adapter

import android.text.Html
import com.amap.api.services.core.PoiItem
import com.app.pheducation.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class KeyWordAddressAdapter(data: List<PoiItem>?) :BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.view_holder_result1, data){

    /**
     * Read on every bind, so call notifyDataSetChanged after changing it to redraw visible rows.
     */
    private var mKeyWord=""
    fun setKeyWord(mkeyword: String) {
        mKeyWord = mkeyword
    }

    override fun convert(helper: BaseViewHolder, item: PoiItem) {
        // Only the first match is coloured; for example, title "Central Park" with keyword "Park"
        // gives position 8 and length 4, so the text becomes "Central " followed by the coloured
        // "Park" and an empty tail.
        if (item.title.contains(mKeyWord)){
            val position = item.title.indexOf(mKeyWord)
            val index = mKeyWord.length
            helper.setText(R.id.text_title, Html.fromHtml(""
                    + item.title.substring(0, position)
                    + "<font color=#32A7E1>"
                    + item.title.substring(position, position+index)
                    + "</font>"+item.title.substring(position+index, item.title.length)))
        }else{
            helper.setText(R.id.text_title, item.title)
        }
        // The three fields are joined with no separator, so a match can cross the border between
        // city, district and snippet.
        if ((item.cityName+item.adName+item.snippet).contains(mKeyWord)){
            val position = (item.cityName+item.adName+item.snippet).indexOf(mKeyWord)
            val index = mKeyWord.length
            helper.setText(R.id.text_title_sub, Html.fromHtml(""
                    +(item.cityName+item.adName+item.snippet).substring(0, position)
                    + "<font color=#32A7E1>"
                    + (item.cityName+item.adName+item.snippet).substring(position, position+index)
                    + "</font>"+(item.cityName+item.adName+item.snippet).substring(position+index, (item.cityName+item.adName+item.snippet).length)))
        }else{
            helper.setText(R.id.text_title_sub,  item.cityName+item.adName+item.snippet)
        }
        helper.setVisible(R.id.current_location, false)
        helper.setVisible(R.id.ischeck, false)
    }
}
