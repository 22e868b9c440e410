/*
 * Lets the user pick a location on an AMap map and stores it in req. A one-shot location fix
 * centres the map and starts a nearby POI search (1000 m radius, 20 results), and the results fill
 * the list. Dragging the map, the locate button, a tapped list item or a ChooseEvent each set
 * searchLatlonPoint and search again. The selected POI's region codes and names are copied into
 * req. Save either posts the selected item as an event or asks the presenter to add a group,
 * depending on type.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.view.animation.Interpolator
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.app.pheducation.R
import com.app.pheducation.adapter.NearbyAddressAdapter
import com.app.pheducation.contract.ChooseAddressContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.event.ChooseEvent
import com.app.pheducation.entity.req.FriendReq
import com.app.pheducation.presenter.ChooseAddressPresenter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.eventbus.EventBusEvent
import com.caltezo.utils.eventbus.EventBusUtils
import com.caltezo.widget.TitleBarLayout

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_choose_address.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter routes here by this path, and the generated Autowired injector fills type and req from
 * the "id" and "date" extras.
 */
@Route(path = "/app/ChooseAddressActivity")
class ChooseAddressActivity : MvpActivity<ChooseAddressContract.Presenter, ChooseAddressContract.MvpView>(), ChooseAddressContract.MvpView, LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    /**
     * Chooses the title and what Save does: 1 and 2 post event 103 and finish, and any other value
     * submits req to the presenter.
     */
    @Autowired(name = "id")
    @JvmField
    var type: Int = 0

    /**
     * Collects the picked region codes, names, detail text and the last fixed coordinates (as
     * strings), and is what Save submits when type is neither 1 nor 2.
     */
    @Autowired(name = "date")
    @JvmField
    var req: FriendReq= FriendReq()
    private val searchKey: String = ""
    private var firstItem: PoiItem?=null
    /**
     * Stays true until the first non-empty POI list is shown, and while true each location fix
     * also updates latlng.
     */
    private var isFirst: Boolean = true
    private var aMap: AMap?=null
    private var mListener: LocationSource.OnLocationChangedListener?=null
    private var mlocationClient: AMapLocationClient?=null
    private var mLocationOption: AMapLocationClientOption?=null
    /**
     * Holds the most recent query, and onPoiSearched drops any result whose query does not match
     * it, so only the latest search fills the list.
     */
    private var query: PoiSearch.Query?=null
    private var poiSearch: PoiSearch?=null
    private var poiItems: MutableList<PoiItem>?=null

    private var geocoderSearch: GeocodeSearch?=null
    /**
     * Centre of the next POI search, written by a location fix, a camera move, the jump animation,
     * item 0, the locate button and a ChooseEvent.
     */
    private var searchLatlonPoint: LatLonPoint?=null
    private var currentPage: Int=0

    private var resultData: List<PoiItem>? = null
    private var selectItem: PoiItem?=null
    private var latlng: LatLng?=null

    /**
     * resultData is still null when this initializer runs, so the adapter starts empty and gets
     * rows later through setNewData.
     */
    var mAdapter: NearbyAddressAdapter = NearbyAddressAdapter(this.resultData)


    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): ChooseAddressContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        defOnError(throwable)
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_choose_address
    }

    override fun getNeedEventBus(): Boolean = true

    override fun createPresenter(): ChooseAddressContract.Presenter {
        return ChooseAddressPresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {

        // Types 1 and 2 get one of two institution-address titles, and any other type gets the
        // group-chat title.
        setTitleTxt(if (type == 1 || type == 2) if (type == 1) "选择机构地址" else "修改机构地址" else "选择群聊地址")
        setActionBarStyle(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT)
        baseTitleBar.setRightTextString("保存")
        baseTitleBar.setOnRightClickListener(View.OnClickListener {
            // Branches 1 and 2 behave the same: they post the selected item under code 103 only if
            // one exists, then close.
            when (type) {
                1 -> {
                    if (selectItem != null) {
                        EventBusUtils.sendEvent(EventBusEvent(103, selectItem))
                    }
                    finish()
                }
                2 -> {
                    if (selectItem != null) {
                        EventBusUtils.sendEvent(EventBusEvent(103, selectItem))
                    }
                    finish()
                }
                else -> {
                    // doAddGroup handles the reply and opens the group conversation.
                    mvpPresenter?.getAddGroup(req)
                }
            }
        })

        // Must come before init(), which reads mapView.map.
        mapView.onCreate(savedInstanceState)

        rv_list.layoutManager = LinearLayoutManager(baseContext)
        rv_list.adapter = mAdapter
        // Row 0 is pinned to the first result ever shown (see updateListview), so tapping it also
        // moves the map back to the stored fix and searches there again.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val item = adapter!!.data[i] as PoiItem
            selectItem = item
            //返回搜索后第一条item
            if (i == 0 && latlng != null) {
                aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f))
                searchLatlonPoint = LatLonPoint(latlng!!.latitude, latlng!!.longitude)
                doSearchQuery()
            }
            //选中后的其他操作

            req.province_id=item.provinceCode
            req.city_id=item.cityCode
            req.area_id=item.adCode
            req.province=item.provinceName
            req.city=item.cityName
            req.area=item.adName
            // Unlike updateListview, the detail here also appends the POI snippet.
            req.location_detail=item.provinceName+item.cityName+item.adName+item.snippet
            // Highlights the tapped row, and notifyDataSetChanged redraws the list so the previous
            // highlight clears.
            mAdapter.setPostion(i)
            mAdapter.notifyDataSetChanged()
        }
        searchText.setOnClickListener {
            ARouter.getInstance().build("/app/SearchAddressActivity").navigation()
        }
        // Does nothing until a location fix has set latlng.
        dingwei.setOnClickListener(View.OnClickListener {
            if (latlng == null) return@OnClickListener
            aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f))
            searchLatlonPoint = LatLonPoint(latlng!!.latitude, latlng!!.longitude)
            doSearchQuery()
        })
        init()
    }

    override fun doAddGroup(list: FriendEntity?) {
        if (list != null) {
            if (list.talk_group_id != null) {
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, list.talk_group_id, list.name)
            }
        }
    }

    //初始化AMap对象
    private fun init() {
        // The geocoder reports to this activity, and onRegeocodeSearched starts another POI
        // search.
        geocoderSearch = GeocodeSearch(this)
        geocoderSearch!!.setOnGeocodeSearchListener(this)
        if (aMap == null) {
            aMap = mapView.map
            aMap!!.uiSettings.isZoomControlsEnabled = false
            // The map calls activate and deactivate on this activity to start and stop the
            // location client.
            aMap!!.setLocationSource(this)
            aMap!!.uiSettings.isMyLocationButtonEnabled = false// 设置默认定位按钮是否显示
            aMap!!.isMyLocationEnabled = true// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            aMap!!.setMyLocationType(AMap.LOCATION_TYPE_LOCATE)
            val myLocationStyle = MyLocationStyle()
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))// 设置圆形的边框颜色

            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))// 设置圆形的填充颜色
            aMap!!.setMyLocationStyle(myLocationStyle)
        }
        if (aMap != null) {

            aMap!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
                override fun onCameraChangeFinish(cameraPosition: CameraPosition) {

                    // geoAddress runs before searchLatlonPoint is updated below, so the reverse
                    // geocode uses the previous centre. The jump animation then searches at the
                    // marker position.
                    if (!isItemClickAction && !isInputKeySearch) {
                        geoAddress()
                        startJumpAnimation()
                    }
                    searchLatlonPoint = LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude)
                    // Both flags are cleared after every camera move, so each one suppresses only
                    // a single move.
                    isInputKeySearch = false
                    isItemClickAction = false
                }

                override fun onCameraChange(cameraPosition: CameraPosition) {
                }
            })
        }
        // Waits for map load so the projection can turn the camera target into screen pixels.
        aMap!!.setOnMapLoadedListener {
            addMarkerInScreenCenter(null)
        }
    }

    private var locationMarker: Marker?=null
    private fun addMarkerInScreenCenter(locationLatLng: LatLng?) {
        val latLng = aMap?.getCameraPosition()?.target
        val screenPosition = aMap?.getProjection()?.toScreenLocation(latLng)
        // The locationLatLng parameter is not read, and the marker is always placed at the current
        // camera target.
        locationMarker = aMap?.addMarker(MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_map_dingwei)))
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker!!.setPositionByPixels(screenPosition!!.x, screenPosition.y)
        // Positioning by pixels keeps the marker fixed on screen while the map pans, and zIndex 1
        // draws it above other overlays.
        locationMarker!!.zIndex = 1f

    }

    private var isItemClickAction: Boolean = false//是否是poiItem点击动作
    private var isInputKeySearch: Boolean = false//是否是输入关键字搜索
    /**
     * 开始进行poi搜索
     */
    private fun doSearchQuery() {
        // The dialog opens even when searchLatlonPoint is null and no search is sent.
        showLoadingDialog()
        currentPage = 0
        // Every call builds a new query for page 0, replacing the one onPoiSearched compares
        // against.
        query = PoiSearch.Query(searchKey, "", "")// 第一个参数表示搜索关键字

        query!!.cityLimit=true// 限制搜索的范围为当前城市

        query!!.pageSize = 20
        // 设置搜索page
        query!!.pageNum = currentPage

        if (searchLatlonPoint != null) {
            poiSearch = PoiSearch(this, query)
            poiSearch!!.setOnPoiSearchListener(this)
            // Bounds the search to a 1000 m circle around searchLatlonPoint.
            poiSearch!!.setBound(PoiSearch.SearchBound(searchLatlonPoint, 1000, true))
            // 设置搜索区域为以searchLatlonPoint为圆心，其周围1000米范围
            poiSearch!!.searchPOIAsyn()// 异步搜索
        }
    }

    override fun onResume() {
        super.onResume()
        // MapView needs the host's lifecycle calls forwarded to it.
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
        // deactivate destroys and nulls the location client, so the null check in onDestroy skips
        // it after a pause.
        deactivate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        if (null != mlocationClient) {
            mlocationClient!!.onDestroy()
        }
    }


    /**
     * 屏幕中心marker 跳动
     */
    fun startJumpAnimation() {

        // locationMarker exists only after the map has loaded.
        if (locationMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            val latLng = locationMarker!!.getPosition()
            val point = aMap?.getProjection()?.toScreenLocation(latLng)
            // Lifts the target 125 dp above the marker. For example, at density 3.0 this is 375
            // px.
            point!!.y -= dip2px(this, 125f)
            val target = aMap!!.getProjection().fromScreenLocation(point)
            //使用TranslateAnimation,填写一个需要移动的目标点
            val animation = TranslateAnimation(target)

            // The output rises from 0 to 0.5 at the midpoint and falls back to 0 at 1. The marker
            // goes only halfway to the target (about 62 dp) and lands where it started.
            animation.setInterpolator(Interpolator { input ->
                //模拟重加速度的interpolator
                if (input <= 0.5) {
                    (0.5f - 2 * (0.5 - input) * (0.5 - input)).toFloat()
                } else {
                    (0.5f - Math.sqrt(((input - 0.5f) * (1.5f - input)).toDouble())).toFloat()
                }
            })
            //整个移动所需要的时间
            animation.setDuration(600)
            //设置动画
            locationMarker!!.setAnimation(animation)
            //开始动画
            locationMarker!!.startAnimation()
            // The marker sits at the screen centre, so its position is the new map centre for the
            // search.
            searchLatlonPoint = LatLonPoint(latLng!!.latitude, latLng.longitude)
            doSearchQuery()
        } else {
            Log.e("ama", "screenMarker is null")
        }
    }

    //根据dp转化为px
    private fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 125 dp at density 3.0 gives 375.5, which
        // truncates to 375.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 响应逆地理编码
     */
    fun geoAddress() {
        if (searchLatlonPoint != null) {

            // Reverse-geocodes within 200 m of searchLatlonPoint. The result arrives in
            // onRegeocodeSearched.
            val query = RegeocodeQuery(searchLatlonPoint, 200f, GeocodeSearch.AMAP)// 第一个参数表示一个Latlng（经纬度），第二参数表示范围多少米，第三个 GeocodeSearch.AMAP表示是国测局坐标系还是GPS原生坐标系
            if (geocoderSearch != null) {
                geocoderSearch!!.getFromLocationAsyn(query)// 设置异步逆地理编码请求
            }
        }
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, i: Int) {

    }

    override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {

    }

    /**
     * Closes the loading dialog for any result code, but only code 1000 is handled, and other
     * codes show nothing.
     */
    override fun onPoiSearched(poiResult: PoiResult?, resultCode: Int) {
        closeLoadingDialog()
        if (resultCode == 1000) {
            if (poiResult?.query != null) {// 搜索poi的结果
                if (poiResult.query == query) {// 是否是同一条
                    poiItems = poiResult.pois// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null && !poiItems!!.isEmpty()) {
                        updateListview(poiItems!!)
                    } else {
                        Toast.makeText(this@ChooseAddressActivity, "无搜索结果", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(this@ChooseAddressActivity, "无搜索结果", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun updateListview(poiItems: MutableList<PoiItem>) {
        // On the first list, item 0 is kept as firstItem. Later lists get firstItem inserted at
        // index 0, so the list always opens with the first result ever found.
        if (isFirst) {
            firstItem=poiItems[0]
            selectItem=poiItems[0]
            isFirst = false
            mAdapter.setNewData(poiItems);
        } else {
            // A later search returning 20 POIs therefore shows 21 rows.
            poiItems.add(0, firstItem!!)

            mAdapter.setNewData(poiItems);
        }
        // Index 0 is either the new first result or the pinned firstItem, and it is auto-selected
        // and copied into req.
        val item = poiItems[0]
        selectItem = item
        req.province_id=item.provinceCode
        req.city_id=item.cityCode
        req.area_id=item.adCode
        req.province=item.provinceName
        req.city=item.cityName
        req.area=item.adName
        req.location_detail=item.provinceName+item.cityName+item.adName
        mAdapter.setPostion(0)
        mAdapter.notifyDataSetChanged()
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {

        // Only code 1000 with a formatted address leads on, and the composed name is not used. The
        // result simply triggers another POI search at searchLatlonPoint.
        if (rCode == 1000) {
            if (result != null && result.regeocodeAddress != null
                    && result.regeocodeAddress.formatAddress != null) {
                val addressName = result.regeocodeAddress.province + result.regeocodeAddress.city +
                        result.regeocodeAddress.district + result.regeocodeAddress.township
                doSearchQuery()
            }
        }

    }

    /**
     * 激活定位
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
        Log.i("定位", "激活定位")
        // Builds a client only when none exists. After deactivate nulls it, the next activate
        // creates a fresh one.
        if (mlocationClient == null) {
            mlocationClient = AMapLocationClient(this)
            mLocationOption = AMapLocationClientOption()
            //设置定位监听
            mlocationClient!!.setLocationListener(this)
            //设置为单次、高精度定位模式
            mLocationOption!!.setOnceLocation(true)
            // One-shot, high-accuracy mode delivers a single fix to onLocationChanged.
            mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

            //设置定位参数
            mlocationClient!!.setLocationOption(mLocationOption)
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient!!.startLocation()
        }
    }

    /**
     * 停止定位
     */
    override fun deactivate() {
        // Dropping mListener makes onLocationChanged ignore any fix that arrives afterwards.
        mListener = null
        if (mlocationClient != null) {
            mlocationClient!!.stopLocation()
            mlocationClient!!.onDestroy()
        }
        mlocationClient = null
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {

        // Only fixes with error code 0 are used, and others are logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.errorCode == 0) {
                mListener!!.onLocationChanged(amapLocation)//显示系统小蓝点
                val lng = LatLng(amapLocation.latitude, amapLocation.longitude)
                // latlng keeps following fixes only until the first list appears, and after that
                // it stays as the point the locate button and row 0 return to.
                if (isFirst) {
                    latlng = lng
                }
                searchLatlonPoint = LatLonPoint(lng.latitude, lng.longitude)
                // The fix is stored in req as strings, independent of the POI later chosen.
                req.longitude = lng.longitude.toString()
                req.latitude  = lng.latitude.toString()
                if (aMap != null) {
                    aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, 16f))
                }
                isInputKeySearch = false
                doSearchQuery()
            } else {
                val errText = "定位失败," + amapLocation.errorCode + ": " + amapLocation.errorInfo
                Log.e("AmapErr", errText)
            }
        }
    }

    /**
     * Runs on the main thread. aMap must already be set by init(), or the !! throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: ChooseEvent) {
        val lng = LatLng(event.latlon.latitude, event.latlon.longitude)
        aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, 16f))
        searchLatlonPoint = event.latlon
        doSearchQuery()
    }
}
