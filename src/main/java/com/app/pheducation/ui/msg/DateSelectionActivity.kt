/*
 * Shows a calendar for picking a day of chat history and sends the picked day's timestamp to
 * ChatRecordPresenter, together with the conversation type, target id and title injected from the
 * intent. initView builds the selectable range and preselects today. The selection listener then
 * makes the single presenter call before finishing. The remaining view callbacks show a loading
 * dialog or a toast, and list results are not used here.
 */
package com.app.pheducation.ui.msg

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.pheducation.R
import com.app.pheducation.contract.ChatRecordContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.presenter.ChatRecordPresenter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.ToastUtil
import com.wz.caldroid.CalendarPickerView

import kotlinx.android.synthetic.main.activity_date_selection.*

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmField

/**
 * 描述:时间筛选聊天记录
 */
@Route(path = "/app/DateSelectionActivity")
class DateSelectionActivity : MvpActivity<ChatRecordContract.Presenter, ChatRecordContract.MvpView>(), ChatRecordContract.MvpView {

    @Autowired(name = "id")
    @JvmField
    var mTargetId: String? = null
    @Autowired(name = "id1")
    @JvmField
    var type: Int = 1
    @Autowired(name = "id2")
    @JvmField
    var title: String? = null
    /**
     * Zero means no start date was passed. Any other value is a millisecond timestamp used as the
     * calendar's first selectable moment.
     */
    @Autowired(name = "date")
    @JvmField
    var lastTime: Long? = 0L


    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): ChatRecordContract.MvpView? {
        return this
    }

    override fun doFail(throwable: String) {
        ToastUtil.show(throwable)
    }

    /**
     * Search results are not shown on this screen, because it only sends a date and closes.
     */
    override fun doOnEditorActionListener(list: List<FriendEntity>) {
        //empty
    }

    override fun createPresenter(): ChatRecordContract.Presenter {
        return ChatRecordPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("查找聊天记录")
        val currentMonth = Calendar.getInstance() //当前日期
        // End of the selectable range: now plus one day.
        currentMonth.add(Calendar.DATE, 1)
        val currentMonth2 = Calendar.getInstance() //当前日期
        // Fallback start, one year before now, used when lastTime is 0.
        currentMonth2.add(Calendar.YEAR, -1)
        val currentMonth1 = Calendar.getInstance() //当前日期
        // The picker's last moment is 23:59 of today, so the chosen day is marked from its start.
        currentMonth1.set(Calendar.HOUR_OF_DAY, 0)
        val today = ArrayList<Date>()
        today.add(currentMonth1.time)
        calendar_view.decorators = emptyList()
        // For example, a launch without "date" leaves lastTime at 0, so the range runs from a year
        // ago to tomorrow. A launch with a timestamp makes that moment the start, and today, from
        // hour zero, is preselected.
        calendar_view.init(if (lastTime == null||lastTime != 0L)Date(lastTime!!) else currentMonth2.time, currentMonth.time)
                .inMode(CalendarPickerView.SelectionMode.MULTIPLE).withSelectedDate(today[0])
        calendar_view.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date) {
                // Any tap sends the tapped date, then
                // closes the screen. So one pick is made per visit.
                mvpPresenter?.getDateOnEditorActionListener(this@DateSelectionActivity,date.time,type,mTargetId.toString(),title.toString())
                finish()
            }

            override fun onDateUnselected(date: Date) {

            }
        })
    }

    override fun provideContentViewId(): Int = R.layout.activity_date_selection
}
