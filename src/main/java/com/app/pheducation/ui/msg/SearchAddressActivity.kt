/*
 * Lets the user find a place by keyword with the AMap search services and send back the chosen
 * spot's coordinates. Pressing the keyboard's search action runs search(), then doSearchQuery()
 * starts an asynchronous POI search whose answer comes back in onPoiSearched() and fills the list
 * through updateListview(). Tapping a row geocodes that POI's city, area and snippet text, and
 * onGeocodeSearched() posts the first coordinate as a ChooseEvent on EventBus before closing the
 * screen. The field query holds the latest POI query so that answers to older searches can be told
 * apart. geocoderSearch is built in initView() and must exist before any row is tapped.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.app.pheducation.R
import com.app.pheducation.adapter.KeyWordAddressAdapter
import com.app.pheducation.entity.event.ChooseEvent
import com.caltezo.base.BaseActivity
import com.caltezo.widget.ClearEditText

import kotlinx.android.synthetic.main.activity_search_address.*
import org.greenrobot.eventbus.EventBus

@Route(path = "/app/SearchAddressActivity")
class SearchAddressActivity : BaseActivity(), GeocodeSearch.OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener {
    /**
     * Created at the end of initView(); the row click handler dereferences it with !!, so it must
     * be set before any row can be tapped.
     */
    private var geocoderSearch: GeocodeSearch? = null
    /**
     * Holds a POI's cityName, adName and snippet joined with no separator, e.g. "A" + "B" + "C"
     * gives "ABC".
     */
    private var mAddress: String? = null
    /**
     * The most recent POI query; onPoiSearched() compares each response's query against it.
     */
    private var query: PoiSearch.Query? = null
    private var poiSearch: PoiSearch? = null
    private var poiItems: MutableList<PoiItem>? = null
    /**
     * Reset to 0 on every search, so only the first page of results is ever requested.
     */
    private var currentPage = 0
    private val mAdapter = KeyWordAddressAdapter(null)

    override fun provideContentViewId(): Int {
        return R.layout.activity_search_address
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        showActionBar(false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(baseContext)
        findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val poiItem = adapter!!.data[position] as PoiItem
            // This joined text becomes the geocode query, with an empty string passed as its
            // second argument.
            mAddress = "${poiItem.cityName}${poiItem.adName}${poiItem.snippet}"
            val locationName = GeocodeQuery(mAddress, "")
            geocoderSearch!!.getFromLocationNameAsyn(locationName)

        }
        findViewById<ClearEditText>(R.id.et_search).setOnTextChangeListener {

            // Only hides the list when the text is cleared; the adapter keeps the old results
            // until the next search replaces them.
            findViewById<RecyclerView>(R.id.rv_list).visibility = if (it?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }
        findViewById<ClearEditText>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            // Returning false does not consume the action, so the editor's default handling still
            // runs.
            false
        }
        geocoderSearch = GeocodeSearch(this)
        // Geocode results arrive in onGeocodeSearched() and onRegeocodeSearched() of this
        // activity.
        geocoderSearch!!.setOnGeocodeSearchListener(this)
    }

    private fun search() {
        val search = et_search.text
        // An empty box shows a toast and starts no search, so no loading dialog is opened.
        if (search == null || search.isEmpty()) {
            showToast("搜索内容不能为空")
        } else {
            doSearchQuery()
        }
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Only code 1000 with a non-null formatted address leads on; it then starts a fresh POI
        // search for the current box text.
        if (rCode == 1000) {
            if (result?.regeocodeAddress != null && result.regeocodeAddress.formatAddress != null) {
                val province = result!!.regeocodeAddress.province
                val city = result!!.regeocodeAddress.city
                val district = result!!.regeocodeAddress.district
                val township = result!!.regeocodeAddress.township
                val address = "$province$city$district$township"
                doSearchQuery()
            }
        }
    }

    override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {
        // With a null result or an empty address list nothing is posted and the screen stays open;
        // p1 is not checked.
        if (p0 != null && !p0.geocodeAddressList.isNullOrEmpty()) {
            EventBus.getDefault().post(ChooseEvent(p0!!.geocodeAddressList[0].latLonPoint))
            finish()
        }
    }


    /**
     * 用搜索到的POI刷新列表
     */
    private fun updateListview(poiItems: List<PoiItem>) {
        // Callers must pass a non-empty list, because the next line reads element 0.
        mAdapter.setNewData(poiItems)
        mAddress = "${poiItems[0].cityName}${poiItems[0].adName}${poiItems[0].snippet}"
        // The adapter receives the current box text along with the new rows.
        mAdapter.setKeyWord(et_search.text.toString())
        mAdapter.notifyDataSetChanged()
    }

    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {

    }

    override fun onPoiSearched(poiResult: PoiResult?, resultCode: Int) {
        // Closes the dialog opened in doSearchQuery() before any check, so it closes even when the
        // code is not 1000, and then nothing else is shown.
        closeLoadingDialog()
        if (resultCode == 1000) {
            if (poiResult != null) {
                if (poiResult.query != null) {
                    // Drops responses whose query differs from the latest one, so an older search
                    // cannot overwrite newer results.
                    if (poiResult.query.equals(query)) {  // 是否是同一条
                        poiItems = poiResult.pois
                        if (poiItems != null && poiItems!!.isNotEmpty()) {
                            updateListview(poiItems!!)
                        } else {
                            Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 开始搜索
     */
    private fun doSearchQuery() {
        showLoadingDialog()
        currentPage = 0
        val searchContent = et_search.text.toString()
        // 第一个参数表示搜索字符串，第二个表示POI搜索类型，第三个表示POI搜索区域（空字符串代表全国）
        query = PoiSearch.Query(searchContent, "", "")
        // City limit is on while the region passed above is an empty string.
        query!!.setCityLimit(true)
        // 设置每页最多返回多少条poiitem
        query!!.pageSize = 20
        // 设置查第一页
        query!!.pageNum = currentPage
        // A new PoiSearch is built for each query, bound to this activity as its listener.
        poiSearch = PoiSearch(this, query)

        poiSearch!!.setOnPoiSearchListener(this)
        poiSearch!!.searchPOIAsyn()
    }
}
