/*
 * Centered dialog with a month calendar for picking one date from today up to 100 years ahead,
 * returned as a zero-padded year-month-day string. onCreateView sets the range, registers the
 * dialog as the calendar's select, year, month and intercept listener, and seeds selYMD with
 * today, so confirming without touching the calendar gives today. Each selection overwrites
 * selYMD, each month change relabels the header, and the arrows scroll by month. The yes button
 * passes selYMD to the OnClickListener, the no button calls onNoClick, and both close the dialog;
 * back and outside taps are disabled, so only these buttons close it.
 */
package com.app.pheducation.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pheducation.R;
import com.flyco.dialog.widget.base.BaseDialog;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public class SingleCalendarDialog extends BaseDialog<SingleCalendarDialog> implements View.OnClickListener
        , CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnCalendarInterceptListener {

    private Context context;
    private TextView no_tv, yes_tv, tv_year_month;
    private ImageView iv_pre, iv_next;
    private String noTxt, yesTxt;
    /**
     * Zero-padded date, e.g. month 3 and day 7 give Y-03-07.
     */
    private String selYMD;

    public SingleCalendarDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.context = context;
    }

    @Override
    public void setUiBeforShow() {
        if (noTxt != null) {
            no_tv.setText(noTxt);
        }
        if (yesTxt != null) {
            yes_tv.setText(yesTxt);
        }
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_single_calendar, null);
        no_tv = view.findViewById(R.id.no_tv);
        yes_tv = view.findViewById(R.id.yes_tv);
        iv_pre = view.findViewById(R.id.iv_pre);
        tv_year_month = view.findViewById(R.id.tv_year_month);
        iv_next = view.findViewById(R.id.iv_next);
        mCalendarView = view.findViewById(R.id.calendarView);
        no_tv.setOnClickListener(this);
        yes_tv.setOnClickListener(this);
        iv_pre.setOnClickListener(this);
        iv_next.setOnClickListener(this);

        // From today to the same month and day 100 years later; dates outside this raise
        // onCalendarOutOfRange instead of a selection.
        mCalendarView.setRange(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay()
                , mCalendarView.getCurYear() + 100, mCalendarView.getCurMonth(), mCalendarView.getCurDay());
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        // Header in the form "Y年 M月", month not padded.
        tv_year_month.setText(mCalendarView.getCurYear() + "年 " + mCalendarView.getCurMonth() + "月");
        // Seeds the result with today, so yes without a tap returns today's date.
        selYMD = mCalendarView.getCurYear() + "-" + (mCalendarView.getCurMonth() < 10 ? ("0" + mCalendarView.getCurMonth()) : ("" + mCalendarView.getCurMonth())) + "-" + (mCalendarView.getCurDay() < 10 ? ("0" + mCalendarView.getCurDay()) : ("" + mCalendarView.getCurDay()));

        return view;
    }

    /**
     * Assigned in onCreateView; the calendar listener callbacks below rely on it.
     */
    private CalendarView mCalendarView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pre:
                mCalendarView.scrollToPre(true);
                break;
            case R.id.iv_next:
                mCalendarView.scrollToNext(true);
                break;
            case R.id.no_tv:
                // The listener is called before the dialog closes.
                if (clickListener != null) {
                    clickListener.onNoClick();
                }
                dismiss();
                break;
            case R.id.yes_tv:
                if (clickListener != null) {
                    clickListener.onYesClick(selYMD);
                }
                dismiss();
                break;
        }
    }

    /**
     * Must be set before show, since the labels are applied in setUiBeforShow.
     */
    public SingleCalendarDialog setNoTxt(String noTxt) {
        this.noTxt = noTxt;
        return this;
    }

    public SingleCalendarDialog setYesTxt(String yesTxt) {
        this.yesTxt = yesTxt;
        return this;
    }

    public interface OnClickListener {
        void onNoClick();

        void onYesClick(String date);
    }

    private OnClickListener clickListener;

    public SingleCalendarDialog setClickListener(OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    /**
     * Blocks only days before today in the current month; earlier months already fall outside the
     * range. If today is the 15th, the 10th of this month is blocked and the 10th of next month is
     * not.
     */
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        //自定义某些天时不能点击的
        if (calendar.getYear() == mCalendarView.getCurYear() && calendar.getMonth() == mCalendarView.getCurMonth() && calendar.getDay() < (mCalendarView.getCurDay())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Uses the same padding as the seed in onCreateView, so both give strings of the same
        // shape.
        selYMD = calendar.getYear() + "-" + (calendar.getMonth() < 10 ? ("0" + calendar.getMonth()) : ("" + calendar.getMonth())) + "-" + (calendar.getDay() < 10 ? ("0" + calendar.getDay()) : ("" + calendar.getDay()));

    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        tv_year_month.setText(year + "年 " + month + "月");
    }
}
