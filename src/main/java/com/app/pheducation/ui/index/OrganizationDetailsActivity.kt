/*
 * Shows one organization's details. The routed "id" extra becomes OrganId, and initView uses it to
 * ask the presenter for the organization. The presenter answers through doSuccess. doSuccess
 * stores the entity, fills the header views, builds the two-tab pager and hooks the address up to
 * a map chooser. A tap on the join button sends GroupId, which doSuccess set, to the presenter,
 * and doTalkGroupId then opens a group chat. The share button reads organizationData when it is
 * tapped, so before doSuccess runs it shares the default IndexSubEntity().
 */
package com.app.pheducation.ui.index

import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.pheducation.R
import com.app.pheducation.contract.OrganizationDetailContract
import com.app.pheducation.dialog.ShareDialog
import com.app.pheducation.entity.IndexSubEntity
import com.app.pheducation.presenter.OrganizationDetailPresenter
import com.app.pheducation.utils.MapUtil
import com.caltezo.base.MvpActivity
import com.caltezo.utils.CommonViewPagerAdapter
import com.caltezo.utils.GlideImageUtil
import com.caltezo.utils.SPUtils
import com.caltezo.utils.ToastUtil
import com.caltezo.widget.TitleBarLayout
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.activity_organization_details.*
import kotlin.jvm.JvmField

@Route(path = "/app/OrganizationDetailsActivity")
class OrganizationDetailsActivity : MvpActivity<OrganizationDetailContract.Presenter,

        OrganizationDetailContract.MvpView>(),
    OrganizationDetailContract.MvpView {

    /**
     * The injector class copies the "id" intent extra here. initView sends it to the presenter,
     * and initViewPager passes it to the course list tab.
     */
    @JvmField
    @Autowired(name = "id")
    var OrganId: String? = null

    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): OrganizationDetailContract.MvpView {
        return this

    }

    override fun doFail(throwable: Throwable) {
        ToastUtil.show(throwable.message)
    }

    override fun createPresenter(): OrganizationDetailContract.Presenter {
        return OrganizationDetailPresenter()
    }

    private var organizationLisFragment: OrganizationListFragment? = null
    private var organizationAboutFragment: OrganizationAboutFragment? = null
    /**
     * Holds the talk group id from the last doSuccess that had one. Until then it is empty, and a
     * join tap sends that empty id to the presenter.
     */
    var GroupId = ""
    /**
     * Only a non-null entity from doSuccess replaces this. The share dialog reads its name, logo
     * and share_url at click time.
     */
    private var organizationData = IndexSubEntity()
    override fun provideContentViewId(): Int {
        return R.layout.activity_organization_details
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("机构详情")
        baseTitleBar.setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_IMG)
        baseTitleBar.setRightDrawable(R.mipmap.fenxiang)
        baseTitleBar.setOnRightClickListener {
            val shareDialog: ShareDialog = ShareDialog(
                mContext, organizationData.o_name
                , "", organizationData.logo
                , organizationData.share_url
            )
            shareDialog.show()
        }
        // The reply comes back through doSuccess or doFail.
        mvpPresenter?.getData(mContext, OrganId.toString())
        OnClick()
    }

    private fun OnClick() {
        tv_join_group.setOnClickListener {
            mvpPresenter?.getTalkGroupId(this@OrganizationDetailsActivity, GroupId)
        }
    }

    /**
     * The presenter calls this after getTalkGroupId. It opens a group conversation, with the
     * returned id as target and name as title.
     */
    override fun doTalkGroupId(name: String, talk_group_id: String) {
        RongIM.getInstance().startConversation(
            this@OrganizationDetailsActivity, Conversation.ConversationType.GROUP, talk_group_id,
            name
        )
    }

    /**
     * Runs once per presenter reply. Each run rebuilds the tabs and replaces the address click
     * listener, so the map chooser uses the latest entity.
     */
    override fun doSuccess(entity: IndexSubEntity?) {
        if (entity != null) {
            this.organizationData = entity
        }
        // A null talk_group_id keeps whatever GroupId already held.
        if (entity?.talk_group_id != null) {
            GroupId = entity.talk_group_id!!
        }
        tv_name.text = entity?.o_name
        tv_phone.text = entity?.phone
        address.text = entity?.address
        // The bond badge shows only when bond > 0. A null bond leaves iv_bzj as it was.
        if (entity?.bond != null) {
            iv_bzj.visibility = if (entity.bond > 0) View.VISIBLE else View.GONE
        }
        // Only ovip equal to 0 hides the icon. Any other value, null included, shows it.
        img_vip.visibility = if (entity?.ovip == 0) View.GONE else View.VISIBLE
        // Only the exact string "0" hides the join button.
        tv_join_group.visibility = if (entity?.talk_group_id == "0") View.GONE else View.VISIBLE
        var vip: String = ""
        // The label shows ovip as text: ovip 3 shows "3", and ovip 0 gives "0", which hides the
        // label.
        vip = entity?.ovip.toString()
        tv_vip.visibility = if (vip == "0") View.GONE else View.VISIBLE
        tv_vip.text = vip
        GlideImageUtil.loadCenterCropImage(mContext, entity?.logo, img)
        // A null about becomes "", so the about tab is still built.
        if (entity?.about != null) {
            val jian: String = entity.about
            initViewPager(jian)
        } else {
            initViewPager("")
        }
        //方便打开地图查看
        address.setOnClickListener {
            // A zero result from MapUtil.Installed ends the tap with a toast. Any other value
            // opens the chooser.
            if (MapUtil.Installed(this@OrganizationDetailsActivity) == 0) {
                showToast("未检测到第三方地图APP")
                return@setOnClickListener
            } else {
                ShowBottomSheetDialog(entity)
            }
        }
    }

    /**
     * Builds the map chooser. The start point is the "latitude" and "longitude" strings stored in
     * SPUtils, parsed as doubles. The destination is the entity's coordinates and address. Each of
     * the three map rows is set visible when its package is installed, and tv_4 only closes the
     * sheet.
     */
    private fun ShowBottomSheetDialog(entity: IndexSubEntity?) {
        var lat = SPUtils.getInstance().getString(this@OrganizationDetailsActivity, "latitude").toDouble()
        var longt =
            SPUtils.getInstance().getString(this@OrganizationDetailsActivity, "longitude").toDouble()
        val mDialog = BottomSheetDialog(this@OrganizationDetailsActivity)
        val inflate = View.inflate(this@OrganizationDetailsActivity, R.layout.dialog_map_check, null)
        if (MapUtil.isInstalled(mContext, "com.autonavi.minimap")) inflate.findViewById<TextView>(R.id.tv_1).visibility = View.VISIBLE
        if (MapUtil.isInstalled(mContext, "com.tencent.map")) inflate.findViewById<TextView>(R.id.tv_2).visibility = View.VISIBLE
        if (MapUtil.isInstalled(mContext, "com.baidu.BaiduMap")) inflate.findViewById<TextView>(R.id.tv_3).visibility = View.VISIBLE
        // Each map row parses the destination when tapped, passes an empty start name, and closes
        // the sheet after the launch call.
        inflate.findViewById<TextView>(R.id.tv_1).setOnClickListener {
            var lat1 = entity?.latitude!!.toDouble()
            var longt1 = entity.longitude!!.toDouble()
            MapUtil.openGaoDeNavi(this@OrganizationDetailsActivity, lat, longt, "", lat1, longt1, entity.address)
            mDialog.dismiss()
        }
        inflate.findViewById<TextView>(R.id.tv_2).setOnClickListener {
            var lat1 = entity?.latitude!!.toDouble()
            var longt1 = entity.longitude!!.toDouble()
            MapUtil.openTencentMap(this@OrganizationDetailsActivity, lat, longt, "", lat1, longt1, entity.address)
            mDialog.dismiss()
        }
        inflate.findViewById<TextView>(R.id.tv_3).setOnClickListener {

            var lat1 = entity?.latitude!!.toDouble()
            var longt1 = entity.longitude!!.toDouble()
            MapUtil.openBaiDuNavi(this@OrganizationDetailsActivity, lat, longt, "", lat1, longt1, entity.address)
            mDialog.dismiss()
        }
        inflate.findViewById<TextView>(R.id.tv_4).setOnClickListener {
            mDialog.dismiss()
        }
        mDialog.setContentView(inflate)
        mDialog.show()
    }

    /**
     * Makes new list and about fragments on every call. The bundles array must keep the same order
     * as the fragments and titles: index 0 gets the organization id and index 1 the about text.
     */
    private fun initViewPager(jiesao: String) {
        var fragments = ArrayList<Fragment>()
        organizationLisFragment = OrganizationListFragment()
        organizationAboutFragment = OrganizationAboutFragment()
        fragments.add(organizationLisFragment!!)
        fragments.add(organizationAboutFragment!!)
        val titles = arrayOf("课程列表", "关于我们")
        viewPager.adapter = CommonViewPagerAdapter(supportFragmentManager, fragments, titles, arrayOf(
            OrganizationListFragment.getBundle(OrganId.toString()),
            OrganizationAboutFragment.getBundle(jiesao)
        ))
        // The strip is bound after the adapter is set, so it picks up the two titles.
        pagerSlidingTabStrip.setViewPager(viewPager)
    }
}
