/*
 * Shows a paged home list whose requests carry a category type and coordinates, with a header row
 * placed before the loaded items. initView wires the list views, registers for bus events and
 * starts a location client; its first successful fix fills longitude and latitude and saves the
 * city and coordinates to preferences. getData sends the page, type + 1 and those coordinates to
 * the presenter, which answers through doSuccess, doFail or the loading hooks. Clicks in the
 * adapter either change type and reload, open other screens by route, or ask the presenter for a
 * chat group id, which doTalkGroupId then opens as a group conversation. Incoming chat messages
 * trigger a conversation-list fetch, and the resulting count is stored and rebroadcast on the
 * event bus.
 */
package com.app.pheducation.ui.main

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.app.pheducation.R
import com.app.pheducation.adapter.IndexSubAdapter
import com.app.pheducation.contract.IndexListContract
import com.app.pheducation.entity.CityChooseEntity
import com.app.pheducation.entity.IndexSubEntity
import com.app.pheducation.presenter.IndexSubListPresenter
import com.app.pheducation.ui.index.CityChooseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.BaseListFragment
import com.caltezo.utils.SPUtils
import com.caltezo.utils.ToastUtil
import com.caltezo.utils.eventbus.EventBusEvent
import com.caltezo.utils.eventbus.EventBusUtils

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import org.greenrobot.eventbus.Subscribe

class IndexSubFragment : BaseListFragment<IndexSubEntity, IndexListContract.Presenter, IndexListContract.MvpView>(), IndexListContract.MvpView, RongIMClient.OnReceiveMessageListener {
    lateinit var mlocationClient: AMapLocationClient
    var mLocationOption: AMapLocationClientOption? = null

    /**
     * Category index set by the adapter callback and sent to the server one higher, so type 0 is
     * requested as 1.
     */
    private var type: Int = 0
    /**
     * Both start as "0.0" and keep that value until a location fix or a chosen city replaces them,
     * so a getData that runs before either sends these values.
     */
    private var longitude: String? = "0.0"
    private var latitude: String? = "0.0"
    private val mAdapter = IndexSubAdapter(null)

    override fun createPresenter(): IndexListContract.Presenter? {
        return IndexSubListPresenter()
    }


    override fun getAdapter(): BaseQuickAdapter<IndexSubEntity, *> {
        // The adapter reports a new category index here, and it is stored before refresh so that
        // the reload uses it.
        mAdapter.setOnSuccessClikListener(object : IndexSubAdapter.OnSuccessClikListener {
            override fun OnSuccess(i: Int) {
                type = i
                refresh()
            }
        })
        return mAdapter as BaseQuickAdapter<IndexSubEntity, *>

    }

    override fun doConversationList(mRedDot: Int) {
        // Stores the count the presenter passes in, then posts event 109 so that other subscribers
        // can read it.
        SPUtils.getInstance().setInt(context, "showreddot", mRedDot)
        EventBusUtils.sendEvent(EventBusEvent(109))
    }

    /**
     * Every incoming message starts a conversation-list fetch, and the result comes back through
     * doConversationList.
     */
    override fun onReceived(message: Message?, count: Int): Boolean {
        mvpPresenter?.getConversationList(context)
        return false
    }
    override fun getLayoutRes(): Int = R.layout.fragment_index_sub

    override fun initView(v: View) {
        var refreshLayout = v.findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
        var rv_list = v.findViewById<RecyclerView>(R.id.rv_list)
        getInitView(refreshLayout, rv_list)
        // This registration is paired with the unregister in onDestroy.
        EventBusUtils.register(this)
        Location()
    }

    override fun getData() {
        mvpPresenter?.getList(context!!, getPager(), type + 1, longitude!!, latitude!!)
    }

    private fun Location() {
        mlocationClient = AMapLocationClient(mContext)

        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位监听
        mlocationClient.setLocationListener { location -> //latitude纬度   longitude 经度  city  地址
            if (location?.errorCode != 0) return@setLocationListener
            // Reached only when errorCode is 0. A fix with any other code is ignored and the
            // client keeps polling every 2000 ms. The fix updates only the fields and preferences
            // and does not reload the list, so new coordinates take effect on the next refresh.
            longitude = "" + location.longitude
            latitude = "" + location.latitude
            // Stopping after the first good fix turns the periodic mode into a single successful
            // reading.
            mlocationClient.stopLocation()

            SPUtils.getInstance().setString(context, "city", location.city)
            SPUtils.getInstance().setString(context, "longitude", longitude)
            SPUtils.getInstance().setString(context, "latitude", latitude)
        }

        //设置定位模式为高精度模式
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置定位间隔,单位毫秒
        mLocationOption!!.interval = 2000
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption)
        mlocationClient.startLocation()//启动定位
    }


    override fun doFail(throwable: String) {
        ToastUtil.show(throwable)
    }

    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): IndexListContract.MvpView? {
        return this
    }

    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The entity at this position is read and cast before the switch, so every branch,
        // including the header row's buttons, casts that position's item.
        val mEntity = baseQuickAdapter!!.data[position] as IndexSubEntity
        when (view?.id) {
            R.id.ll_content -> ARouter.getInstance().build("/app/OrganizationDetailsActivity").withString("id", mEntity.organ_id).navigation()
            R.id.ll_add_chat ->{
                // The presenter resolves the group, then calls doTalkGroupId with a name and id to
                // open the chat.
                mvpPresenter?.getTalkGroupId(context!!, mEntity.talk_group_id.toString())
            }
            R.id.ll_location -> startNewActivity(CityChooseActivity::class.java)
            R.id.et_sousuo -> ARouter.getInstance().build("/app/SearchActivity").navigation()
            R.id.iv_xiaoxi -> ARouter.getInstance().build("/app/MessageCenterActivity").navigation()

            // Each category label opens the course list with its own fixed id string, while the
            // eighth label opens the categories screen instead.
            R.id.tv_name1 -> ARouter.getInstance().build("/app/CourseListActivity").withString("id", "1").navigation()
            R.id.tv_name2 -> ARouter.getInstance().build("/app/CourseListActivity").withString("id", "4").navigation()
            R.id.tv_name3 -> ARouter.getInstance().build("/app/CourseListActivity").withString("id", "3").navigation()
            R.id.tv_name4 -> ARouter.getInstance().build("/app/CourseListActivity").withString("id", "7").navigation()
            R.id.tv_name5 -> ARouter.getInstance().build("/app/CourseListActivity").withString("id", "5").navigation()
            R.id.tv_name6 -> ARouter.getInstance().build("/app/CourseListActivity").withString("id", "6").navigation()
            R.id.tv_name7 -> ARouter.getInstance().build("/app/CourseListActivity").withString("id", "2").navigation()
            R.id.tv_name8 -> ARouter.getInstance().build("/app/CategoriesActivity").navigation()
        }

    }

    override fun doTalkGroupId(name: String, talk_group_id: String) {
        RongIM.getInstance().startConversation(context!!, Conversation.ConversationType.GROUP, talk_group_id, name)
    }

    override fun doSuccess(mList: MutableList<IndexSubEntity>?) {
        // A type-0 header item carrying the fragment manager is always put at index 0, so loaded
        // rows start at index 1, and an empty list leaves only the header.
        var mBean = IndexSubEntity()
        val favouriteSize = ArrayList<IndexSubEntity>()
        mBean.setItemType(0)
        mBean.mFragmentManager = fragmentManager
        favouriteSize.add(0, mBean)
        if (mList!!.size > 0) {
            favouriteSize.addAll(mList)
        }
        doSucNew(favouriteSize as MutableList<IndexSubEntity>)

    }


    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
        // mlocationClient is set only in Location, which initView calls, so without this check a
        // fragment destroyed before its view was built would throw on the lateinit access.
        if (::mlocationClient.isInitialized) {
            mlocationClient.stopLocation()
            mlocationClient.onDestroy()
        }
    }

    @Subscribe
    fun onEventThread(eventBusEvent: EventBusEvent<*>) {
        when (eventBusEvent.code) {
            // Event 108 carries a CityChooseEntity whose coordinates replace the located ones
            // before reloading, while event 110 only reloads.
            108 -> {
                //城市选择
                val mEntity = eventBusEvent.data as CityChooseEntity
                longitude = mEntity.lng
                latitude = mEntity.lat
                refresh()
            }
            110 -> refresh()

        }
    }
}
