/*
 * Backs a list that mixes several row kinds built from FriendEntity: friend and discussion-group
 * rows with a check icon, letter headers, "more" links, chat records and friend invitations. Each
 * row's itemType picks a layout in init and a branch in convert. The setters store display state
 * that convert reads at bind time: whether check icons show, admin mode, a hidden position and a
 * search keyword. They must therefore be called before rows are bound, or be followed by a
 * refresh. Child views registered with addOnClickListener report taps through the base adapter's
 * child click callback.
 */
package com.app.pheducation.adapter

import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import com.app.pheducation.R
import com.app.pheducation.entity.FriendEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caltezo.utils.DateUtil
import com.caltezo.utils.GlideImageUtil

class FriendAdapter(data: MutableList<FriendEntity>?) : BaseMultiItemQuickAdapter<FriendEntity, BaseViewHolder>(data) {

    /**
     * Item type values read from FriendEntity.itemType. TALK_GROUP and CHOOSE_FIRENDS share the
     * item_choose_firends layout but are bound by different branches of convert.
     */
    companion object {
        const val CHOOSE_FIRENDS = 0
        const val LETTER = 1
        const val MORE = 2
        const val CHAT_RECORD = 3//聊天记录
        const val NEW_FRIEND = 4//新的好友的邀请
        const val TALK_GROUP = 5//讨论组
    }

    /**
     * When false, convert hides both check icons on friend and group rows.
     */
    private var isShowImg = false
    /**
     * In check mode, switches friend rows to the isCheckPostion rule and hides their gray marker.
     */
    private var isShowImgAdmin = false
    /**
     * Adapter position whose check icon convert hides in check mode; -1 until set.
     */
    private var mPostion = -1

    init {
        addItemType(TALK_GROUP, R.layout.item_choose_firends)
        addItemType(NEW_FRIEND, R.layout.item_new_friend)
        addItemType(CHAT_RECORD, R.layout.item_chat_record)
        addItemType(MORE, R.layout.item_search_firend_more)
        addItemType(LETTER, R.layout.item_choose_firends_letter)
        addItemType(CHOOSE_FIRENDS, R.layout.item_choose_firends)
    }

    /**
     * These setters only store a value and trigger no redraw, so rows already on screen change
     * only after the caller notifies the adapter.
     */
    fun setShowImg(showImg: Boolean) {
        isShowImg = showImg
    }

    fun setShowImgAdmin(showImgAdmin: Boolean) {
        isShowImgAdmin = showImgAdmin
    }

    fun setPostion(position: Int) {
        mPostion = position
    }

    /**
     * Substring that textView colors in friend names, group names and chat content.
     */
    private var mKeyWord = ""
    fun setKeyWord(mkeyword:String){
        mKeyWord = mkeyword
    }

    /**
     * Scans linearly for the first row whose letter begins with section. Rows with a null letter
     * are skipped, and -1 means no row matched.
     */
    fun  getPositionForSection( section:Char):Int{
        for (i in 0 until itemCount) {
            val sortStr = data[i].letter
            val firstChar = sortStr?.get(0)
            if (firstChar != null) {
                if (section == firstChar) {
                    return i;
                }
            }
        }
        return -1;
    }

    override fun convert(helper: BaseViewHolder?, item: FriendEntity?) {
        // Dispatches on the item type. A type with no branch leaves the recycled view as it was.
        when (item?.itemType) {
            CHAT_RECORD->{
                GlideImageUtil.loadCenterCropImage(mContext, item.avatar, helper?.getView<ImageView>(R.id.img_header))
                textView(helper?.getView<TextView>(R.id.content)!!,"${item.sendContent}")
                helper?.setText(R.id.tv_user_name, item.username)
                // Today's messages show the full date string from index 11 onward. Older ones drop
                // the first five characters of the year-month-day string.
                if(DateUtil.IsToday(item.sendTime!!, "MM月dd日")){
                    val str = DateUtil .getDateToString(item.sendTime!!).substring(11)
                    helper?.setText(R.id.time, str)
                }else{
                    val str = DateUtil .getDateToYMDString(item.sendTime!!).substring(5)
                    helper?.setText(R.id.time, str)
                }
            }

            NEW_FRIEND->{
                GlideImageUtil.loadCenterCropImage(mContext, item.avatar, helper?.getView<ImageView>(R.id.img_header))
                helper?.setText(R.id.tv_user_name, item.title)
                helper?.setText(R.id.content, item.content)
                // create_time is multiplied by 1000 before formatting, so it is held in seconds
                // and passed on as milliseconds.
                helper?.setText(R.id.time, DateUtil.getDateTo3String(item.create_time!! * 1000))
                // Only status "0" gets the blue background and the accept label, and every other
                // value is gray. A status outside "0" to "2" sets no label, so the row keeps the
                // recycled view's text.
                helper?.setBackgroundRes(R.id.status,
                    if (item.status != "0") R.drawable.shape_gray_corners_fill_3
                    else R.drawable.shape_blue_corners_fill_3)
                when(item.status){
                    "0"->helper?.setText(R.id.status,"接受")
                    "1"->helper?.setText(R.id.status,"已接受")
                    "2"->helper?.setText(R.id.status,"过期")
                }
                // Taps on the status view reach the base adapter's child click listener with this
                // row's position.
                helper?.addOnClickListener(R.id.status)
            }

            MORE->{
                helper?.setText(R.id.title, item.title)
                helper?.setText(R.id.tv_more, item.title_more)
                helper?.addOnClickListener(R.id.tv_more)
            }
            LETTER -> helper?.setText(R.id.tv_head_name, item.letter)
            TALK_GROUP->{
                val name = helper?.getView<TextView>(R.id.name)
                textView(name!!,"${item.name}")
                GlideImageUtil.loadCenterCropImage(mContext, item.image, helper?.getView<ImageView>(R.id.img_header))

                helper?.setImageResource(R.id.img_check,if(item.isCheck!!) R.mipmap.ic_choose_friend_true else R.mipmap.ic_choose_friend_false)
                // In check mode, the gray marker shows for isFriendCheck rows. The check icon
                // shows only for rows that are neither isFriendCheck nor at mPostion. For example,
                // with mPostion 2, row 2 hides its icon but keeps the space, because setVisible
                // makes it INVISIBLE, not GONE.
                if (isShowImg) {
                    helper?.setGone(R.id.img_check_gray,item.isFriendCheck!!)
                    helper?.setVisible(R.id.img_check,if(mPostion != helper.adapterPosition){
                        if(item.isFriendCheck!!) false else true
                    }else false)
                } else {
                    helper?.setGone(R.id.img_check, false)
                    helper?.setGone(R.id.img_check_gray, false)
                }
                helper?.addOnClickListener(R.id.img_check)

            }
            CHOOSE_FIRENDS -> {
                val name = helper?.getView<TextView>(R.id.name)
                textView(name!!,"${item.nickname}")
                GlideImageUtil.loadCenterCropImage(mContext, item.avatar, helper?.getView<ImageView>(R.id.img_header))
                helper?.setImageResource(R.id.img_check,if(item.isCheck!!) R.mipmap.ic_choose_friend_true else R.mipmap.ic_choose_friend_false)
                if (isShowImg) {
                    // In admin mode, the icon is hidden for isCheckPostion rows. Otherwise the
                    // rule matches group rows, but setGone collapses the icon instead of leaving a
                    // blank space.
                    if (isShowImgAdmin) {
                        helper?.setVisible(R.id.img_check,!item.isCheckPostion!!)
                        helper?.setGone(R.id.img_check_gray,false)
                    } else {
                        helper?.setGone(R.id.img_check_gray,item.isFriendCheck!!)
                        helper?.setGone(R.id.img_check, if(mPostion != helper.adapterPosition){
                            if(item.isFriendCheck!!) false else true
                        }else false)
                    }
                } else {
                    helper?.setGone(R.id.img_check, false)
                    helper?.setGone(R.id.img_check_gray, false)
                }
                helper?.setText(R.id.tv_group_admin_name, item.mAdminName)
                helper?.addOnClickListener(R.id.img_check)
                helper?.addOnClickListener(R.id.img_header)
            }
        }
    }

    // Shows content with the first occurrence of mKeyWord highlighted in blue
    private fun textView(txt:TextView,content:String){
        // Each of the three pieces is HTML-escaped before being joined with the font tag, so
        // markup inside content shows as text. For example, content "Tom Lee" with keyword "Lee"
        // gives start 4 and end 7, and only "Lee" is colored.
        if(content.contains(mKeyWord)){
            val mStartIndex = content.indexOf(mKeyWord)
            val start = mStartIndex
            val end = start + mKeyWord.length
            val sty = "${Html.escapeHtml(content.substring(0,start))}<font color=#32A7E1>" +
                "${Html.escapeHtml(content.substring(start,end))}</font>${Html.escapeHtml(content.substring(end,content.length))}"
            txt.setText(Html.fromHtml(sty))
        }else{
            txt.setText(content)
        }
    }
}
