/*
 * Shows one course's details and offers calling, chatting, opening the organization page or
 * buying. initView requests data from the presenter by id and sets visibility from type, then the
 * presenter answers with doSuccess or doFail. doSuccess fills the views and stores entity, phone,
 * oId and oName. The click handlers set up in OnClick read these values later. Before doSuccess
 * runs, they hold empty strings or null.
 */
package com.app.pheducation.ui.index

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.contract.CourseDetailContract
import com.app.pheducation.entity.CourseEntity
import com.app.pheducation.presenter.CourseDetailPresenter
import com.app.pheducation.ui.mainorgan.course.OrganCourseStudentActivity
import com.caltezo.base.MvpActivity
import com.caltezo.utils.GlideImageUtil
import com.caltezo.utils.ToastUtil
import com.caltezo.utils.URLImageGetter
import com.caltezo.widget.MyAlertDialog

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import kotlin.jvm.JvmField

/**
 * 课程详情页
 */
@Route(path = "/app/CourseDetailActivity")
class CourseDetailActivity : MvpActivity<CourseDetailContract.Presenter, CourseDetailContract.MvpView>(), CourseDetailContract.MvpView {


    @Autowired(name = "id")
    @JvmField
    var id: String = ""

    /**
     * Defaults to 1. A value of 1 shows ll_bottom, 2 shows tv_look_xy, and any other value hides
     * both.
     */
    @Autowired(name = "type")
    @JvmField
    var type: Int = 1

    /**
     * Stays null until doSuccess runs, so a buy tap before loading sends null as the "date" extra.
     */
    private var entity: CourseEntity? = null
    override fun provideContentViewId(): Int {
        return R.layout.activity_course_detail
    }

    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): CourseDetailContract.MvpView {
        return this
    }

    override fun createPresenter(): CourseDetailContract.Presenter {
        return CourseDetailPresenter()
    }


    override fun doFail(throwable: Throwable) {
        ToastUtil.show(throwable.message)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("课程详情")
        mvpPresenter?.getData(mContext, id)
        OnClick()
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = if (type == 1) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_look_xy).visibility = if (type == 2) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_look_xy).setOnClickListener(
                object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        // Passes the course id, not the organization id, to the student list.
                        OrganCourseStudentActivity.newInstance(mContext,id)
                    }

                }
        )
    }

    override fun doSuccess(data: CourseEntity?) {
        // toString() on a null value gives the text "null", so oId and oName are never null but
        // may hold that string.
        oId=data?.oid.toString()
        oName=data?.o_name.toString()
        GlideImageUtil.loadCenterCropImage(mContext, data?.main_img_url, findViewById<ImageView>(R.id.main_img_url))
        findViewById<TextView>(R.id.tv_title).text = data?.name
        findViewById<TextView>(R.id.money).text = "¥" + data?.price
        findViewById<TextView>(R.id.name).text = data?.o_name
        phone=data?.phone.toString()
        findViewById<TextView>(R.id.tv_thb).text=data?.change_class
        // The coupon tag is hidden only when is_coupon is exactly "0"; null data or any other
        // value shows it.
        findViewById<TextView>(R.id.tv_type).visibility= if (data?.is_coupon=="0") View.GONE else View.VISIBLE
        entity=data
        // Both HTML blocks are cleared when empty, so no old text remains. Otherwise
        // URLImageGetter is passed as the Html.ImageGetter for their images, and
        // LinkMovementMethod makes the links tappable.
        if (data?.summary.isNullOrEmpty()) {
            findViewById<TextView>(R.id.content).text=""
        } else {
            findViewById<TextView>(R.id.content).movementMethod=LinkMovementMethod.getInstance()//滚动
            val mUrlImageGetter = URLImageGetter(mContext, findViewById<TextView>(R.id.content))//图片
            findViewById<TextView>(R.id.content).text = Html.fromHtml(data?.summary, mUrlImageGetter, null)
        }
        if (data?.coupon_explain.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_coupon).text=""
        } else {
            findViewById<TextView>(R.id.tv_coupon).movementMethod=LinkMovementMethod.getInstance()//滚动
            val mUrlImageGetter = URLImageGetter(mContext, findViewById<TextView>(R.id.tv_coupon))//图片
            findViewById<TextView>(R.id.tv_coupon).text = Html.fromHtml(data?.coupon_explain, mUrlImageGetter, null)
        }

    }

    /**
     * Set in doSuccess. It may hold several numbers separated by "/", and only the first is
     * dialed.
     */
    private var phone=""
    private var oId=""
    private var oName=""

    private fun OnClick(){
       findViewById<TextView>(R.id.tv_phone).setOnClickListener(
               object :View.OnClickListener{
                   override fun onClick(v: View?) {
                       showMyAlertDialog()
                   }

               }
       )
        findViewById<TextView>(R.id.buy).setOnClickListener(
                object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Sends the entity as a Serializable "date" extra, together with the
                        // course id, to the order confirmation route.
                        ARouter.getInstance().build("/app/ConfirmOrderActivity").withSerializable("date",entity).withString("id",id).navigation()
                    }
                }
        )
        findViewById<TextView>(R.id.tv_chat).setOnClickListener(
                object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Opens a private RongIM conversation that uses oId as the target id and
                        // oName as the title.
                        RongIM.getInstance()
                                .startConversation(this@CourseDetailActivity, Conversation.ConversationType.PRIVATE, oId, oName)
                    }

                }
        )
        findViewById<TextView>(R.id.name).setOnClickListener(
                object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        ARouter.getInstance().build("/app/OrganizationDetailsActivity").withString("id", oId).navigation()
                    }

                }
        )
    }

    private fun showMyAlertDialog() {
        // Example: a phone value of "111/222" shows and dials "111". Without a "/", split returns
        // the whole string, and an empty phone gives an empty number.
        MyAlertDialog(this).builder().setMsg("是否拨打" + phone.split("/")[0] + "?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", View.OnClickListener {
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call, so no call permission is needed.
                    val intent = Intent(Intent.ACTION_DIAL)
                    val data = Uri.parse("tel:" + phone.split("/")[0])
                    intent.data = data
                    startActivity(intent)
                })
                .show()
    }

}
