// Stand-in for haibin CalendarView (com.haibin.calendarview), not served by the registry: a month
// grid (weeks from Sunday) whose days can be tapped. Days outside setRange or refused by the
// intercept listener are greyed and not selected; scrollToPre/Next change the month within the
// range. No custom XML attributes.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private int minKey = 0;
    private int maxKey = Integer.MAX_VALUE;
    private Calendar selected;
    private final LinearLayout grid;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = new Calendar(curYear, curMonth, curDay);
        LinearLayout week = new LinearLayout(context);
        for (String name : WEEK) {
            week.addView(cell(name, Color.GRAY));
        }
        addView(week);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        render();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minKey = new Calendar(minYear, minYearMonth, minYearDay).key();
        maxKey = new Calendar(maxYear, maxYearMonth, maxYearDay).key();
        render();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        render();
    }

    /** Shows the previous month, unless it lies wholly before the range. */
    public void scrollToPre(boolean smoothScroll) {
        // smoothScroll is ignored and the new month is drawn at once, whereas the library animates
        // the page change when it is true.
        int year = shownMonth == 1 ? shownYear - 1 : shownYear;
        int month = shownMonth == 1 ? 12 : shownMonth - 1;
        if (new Calendar(year, month, 31).key() >= minKey) {
            showMonth(year, month);
        }
    }

    /** Shows the next month, unless it lies wholly after the range. */
    public void scrollToNext(boolean smoothScroll) {
        int year = shownMonth == 12 ? shownYear + 1 : shownYear;
        int month = shownMonth == 12 ? 1 : shownMonth + 1;
        if (new Calendar(year, month, 1).key() <= maxKey) {
            showMonth(year, month);
        }
    }

    private void showMonth(int year, int month) {
        boolean yearChanged = year != shownYear;
        shownYear = year;
        shownMonth = month;
        render();
        // Changing the month here calls only the month and year listeners, whereas the library
        // also calls onCalendarSelect with isClick false when the shown month changes.
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    private boolean selectable(Calendar day) {
        return day.key() >= minKey && day.key() <= maxKey
                && (interceptListener == null || !interceptListener.onCalendarIntercept(day));
    }

    private void onDayClick(Calendar day) {
        if (day.key() < minKey || day.key() > maxKey) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(day);
            }
        } else if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
        } else {
            selected = day;
            render();
            if (selectListener != null) {
                selectListener.onCalendarSelect(day, true);
            }
        }
    }

    private void render() {
        grid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int leading = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) {
                week = new LinearLayout(getContext());
                grid.addView(week);
            }
            int dayOfMonth = i - leading + 1;
            // Cells before the month's first day and after its last day stay blank here, whereas
            // in its default mode the library fills them with days of the neighbouring months.
            if (dayOfMonth < 1 || dayOfMonth > days) {
                week.addView(cell("", Color.BLACK));
                continue;
            }
            final Calendar day = new Calendar(shownYear, shownMonth, dayOfMonth);
            boolean isSelected = day.key() == selected.key();
            TextView cell = cell(String.valueOf(dayOfMonth), isSelected ? Color.WHITE : selectable(day) ? Color.BLACK : Color.LTGRAY);
            if (isSelected) {
                cell.setBackgroundColor(0xFF32A7E1);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(day);
                }
            });
            week.addView(cell);
        }
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        cell.setLayoutParams(new LayoutParams(0, height, 1f));
        return cell;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }
}
