/*
 * Lists new and hot entries for a type taken from the fragment arguments, paging through the base
 * list fragment and sending coordinates with each request. Location starts in initView, and either
 * its first successful fix or a city-change event replaces the coordinate fields that getData
 * reads. An item's chat button asks the presenter for a group chat id, which comes back through
 * doTalkGroupId to open the conversation; the content area opens the organization details page.
 * onDestroy unregisters from EventBus and releases the location client.
 */
package com.app.pheducation.ui.discover

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.app.pheducation.R
import com.app.pheducation.adapter.IndexSubAdapter
import com.app.pheducation.contract.IndexListContract
import com.app.pheducation.entity.CityChooseEntity
import com.app.pheducation.entity.IndexSubEntity
import com.app.pheducation.presenter.NewAndHotPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.BaseListFragment
import com.caltezo.utils.ToastUtil
import com.caltezo.utils.eventbus.EventBusEvent
import com.caltezo.utils.eventbus.EventBusUtils
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.fragment_index_sub.*
import org.greenrobot.eventbus.Subscribe

class NewAndHotFragment : BaseListFragment<IndexSubEntity, IndexListContract.Presenter, IndexListContract.MvpView>(), IndexListContract.MvpView {

    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): IndexListContract.MvpView {
        return this
    }

    override fun doFail(throwable: String) {
        ToastUtil.show(throwable)
    }

    var mLocationOption: AMapLocationClientOption? = null
    lateinit var mlocationClient: AMapLocationClient

    companion object {
        /**
         * initView reads this same "type" key back as an Int, so the fragment needs its arguments
         * built here.
         */
        fun getBundle(type: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("type", type)
            return bundle
        }
    }

    override fun createPresenter(): IndexListContract.Presenter {
        return NewAndHotPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_index_sub
    }

    override fun getAdapter(): BaseQuickAdapter<IndexSubEntity, *> {
        return IndexSubAdapter(null)
    }

    private var type = 0
    /**
     * Both fields stay "0.0" until a fix or city event arrives, and getData sends whatever is
     * current; whichever writer comes last wins.
     */
    private var longitude : String? = "0.0"
    private var latitude : String? = "0.0"
    override fun initView(v: View) {
        // The synthetic views need the fragment's view, which exists only after initView returns.
        v.post { getInitView(swipe_layout, rv_list) }
        EventBusUtils.register(this)
        Location()

        assert(arguments != null)
        type = arguments!!.get("type") as Int
    }

    override fun getData() {
        // The page number comes from the base class, and context!! needs the fragment to be
        // attached.
        mvpPresenter?.getList(this.context!!, getPager(),type,longitude!!, latitude!!)
    }


    /**
     * Calling this again releases the previous client before creating a new one, so only one
     * client is live.
     */
    private fun Location(){
        //初始化定位
        if (::mlocationClient.isInitialized) mlocationClient.onDestroy()
        mlocationClient = AMapLocationClient(mContext)
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位回调监听
        mlocationClient.setLocationListener(object : AMapLocationListener{
            override fun onLocationChanged(aMapLocation: AMapLocation) {
                // Non-zero error codes are ignored, and the client stops on the first good fix, so
                // the 2000 ms interval does not keep updating the coordinates.
                if (aMapLocation.errorCode != 0) return
                longitude = "" +  aMapLocation.longitude
                latitude = "" +  aMapLocation.latitude
                mlocationClient.stopLocation()
            }
        })
        //高精度定位模式
        mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //设置定位间隔,单位毫秒
        mLocationOption!!.interval = 2000

        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption)
        // 启动定位
        mlocationClient.startLocation()

    }



    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val entity = baseQuickAdapter!!.data[position] as IndexSubEntity
        when (view?.id) {

            R.id.ll_add_chat ->{
                // The chat id comes back through doTalkGroupId, which opens the group conversation
                // under the returned name.
                mvpPresenter?.getTalkGroupId(this.context!!,"${entity.talk_group_id}")
            }

            R.id.ll_content -> {
                ARouter.getInstance().build("/app/OrganizationDetailsActivity").withString("id", entity.organ_id).navigation()
            }
        }
    }

    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun doSuccess(list: MutableList<IndexSubEntity>?) {
        doSucNew(list)
    }

    override fun doTalkGroupId(name: String, talk_group_id: String) {
        RongIM.getInstance().startConversation(this.context!!, Conversation.ConversationType.GROUP, talk_group_id, name)
    }

    override fun doConversationList(mRedDot: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregister balances the register in initView, and the location client is destroyed
        // only if Location ever created it.
        EventBusUtils.unregister(this)
        if (::mlocationClient.isInitialized) mlocationClient.onDestroy()
    }

    /**
     * EventBus订阅方法
     * @param eventBusEvent
     */
    @Subscribe
    fun onEventThread(eventBusEvent: EventBusEvent<*>) {

        when (eventBusEvent.code) {
            // 切换城市
            108 -> {
                val cityEntity = eventBusEvent.data as CityChooseEntity

                if (cityEntity != null) {
                    // The chosen city's lng and lat replace the located coordinates, and refresh
                    // reloads the list with them.
                    longitude = cityEntity.lng
                    latitude = cityEntity.lat

                    refresh()

                }
            }

        }
    }

}
