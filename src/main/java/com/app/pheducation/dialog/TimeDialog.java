package com.app.pheducation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pheducation.R;
import com.caltezo.widget.TimePickerDialog.data.Type;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog picking a date on year / month / day wheels, bounded by the builder's minimum
 * and maximum. Sure hands the picked day (local midnight, in milliseconds) to the callback; the
 * dialog closes when the callback returns true.
 */
public class TimeDialog extends Dialog {

    private final Builder mBuilder;
    private final Calendar mMin = Calendar.getInstance();
    private final Calendar mMax = Calendar.getInstance();
    private WheelView mYearView;
    private WheelView mMonthView;
    private WheelView mDayView;

    private TimeDialog(Context context, Builder builder) {
        super(context);
        mBuilder = builder;
        setContentView(R.layout.dialog_time);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.ll_title).setBackgroundColor(builder.themeColor);
        ((TextView) findViewById(R.id.tv_title)).setText(builder.title);
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setText(builder.cancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView sure = findViewById(R.id.tv_sure);
        sure.setText(builder.sure);
        sure.setOnClickListener(v -> onSure());

        mMin.setTimeInMillis(builder.minMillseconds);
        mMax.setTimeInMillis(builder.maxMillseconds);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(builder.currentMillseconds);
        LinearLayout wheels = findViewById(R.id.ll_wheel);
        mYearView = addWheel(wheels, builder.yearText, () -> updateMonths(mMonthView.getValue()));
        mMonthView = addWheel(wheels, builder.monthText, () -> updateDays(mDayView.getValue()));
        mDayView = addWheel(wheels, builder.dayText, null);
        mDayView.setVisibility(builder.type == Type.YEAR_MONTH_DAY ? View.VISIBLE : View.GONE);
        mYearView.setRange(mMin.get(Calendar.YEAR), mMax.get(Calendar.YEAR), current.get(Calendar.YEAR));
        mMonthView.setRange(1, 12, current.get(Calendar.MONTH) + 1);
        mDayView.setRange(1, 31, current.get(Calendar.DAY_OF_MONTH));
        updateMonths(current.get(Calendar.MONTH) + 1);
    }

    private WheelView addWheel(LinearLayout parent, String unit, Runnable onChanged) {
        WheelView wheel = new WheelView(getContext(), mBuilder, unit, onChanged);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /**
     * Months of the picked year within the bounds, keeping month if it is still allowed.
     */
    private void updateMonths(int month) {
        int year = mYearView.getValue();
        int first = year == mMin.get(Calendar.YEAR) ? mMin.get(Calendar.MONTH) + 1 : 1;
        int last = year == mMax.get(Calendar.YEAR) ? mMax.get(Calendar.MONTH) + 1 : 12;
        mMonthView.setRange(first, last, month);
        updateDays(mDayView.getValue());
    }

    private void updateDays(int day) {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(mYearView.getValue(), mMonthView.getValue() - 1, 1);
        int first = sameMonth(picked, mMin) ? mMin.get(Calendar.DAY_OF_MONTH) : 1;
        int last = sameMonth(picked, mMax) ? mMax.get(Calendar.DAY_OF_MONTH) : picked.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDayView.setRange(first, last, day);
    }

    private static boolean sameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    private void onSure() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(mYearView.getValue(), mMonthView.getValue() - 1, mDayView.getValue());
        if (mBuilder.callBack == null || mBuilder.callBack.onDateSet(this, picked.getTimeInMillis())) {
            dismiss();
        }
    }

    public interface CallBack {
        boolean onDateSet(TimeDialog timeDialog, long millseconds);
    }

    public static class Builder {
        private CallBack callBack;
        private String cancel, sure, title, yearText, monthText, dayText;
        private boolean cyclic;
        private long minMillseconds, maxMillseconds, currentMillseconds;
        private int themeColor, wheelItemTextNormalColor, wheelItemTextSelectorColor, wheelItemTextSize, wheelVisibleItems;
        private Type type;

        public Builder setCallBack(CallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            this.sure = sure;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setYearText(String yearText) {
            this.yearText = yearText;
            return this;
        }

        public Builder setMonthText(String monthText) {
            this.monthText = monthText;
            return this;
        }

        public Builder setDayText(String dayText) {
            this.dayText = dayText;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long minMillseconds) {
            this.minMillseconds = minMillseconds;
            return this;
        }

        public Builder setMaxMillseconds(long maxMillseconds) {
            this.maxMillseconds = maxMillseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long currentMillseconds) {
            this.currentMillseconds = currentMillseconds;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            this.wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            this.wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int sp) {
            this.wheelItemTextSize = sp;
            return this;
        }

        public Builder setWheelVisibleItems(int count) {
            this.wheelVisibleItems = count;
            return this;
        }

        public TimeDialog build(Context context) {
            return new TimeDialog(context, this);
        }
    }

    /**
     * A vertical wheel of the numbers first..last (with a unit), dragged to pick one; the picked
     * one is the middle row. Cyclic wheels wrap around.
     */
    static class WheelView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Builder mBuilder;
        private final String mUnit;
        private final Runnable mOnChanged;
        private int mFirst, mCount, mCurrent;
        private float mOffset, mLastY;

        WheelView(Context context, Builder builder, String unit, Runnable onChanged) {
            super(context);
            mBuilder = builder;
            mUnit = unit == null ? "" : unit;
            mOnChanged = onChanged;
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.wheelItemTextSize,
                    context.getResources().getDisplayMetrics()));
        }

        void setRange(int first, int last, int value) {
            mFirst = first;
            mCount = Math.max(0, last - first + 1);
            mCurrent = Math.max(0, Math.min(value - first, mCount - 1));
            invalidate();
        }

        int getValue() {
            return mFirst + mCurrent;
        }

        /**
         * The chosen value as a screen reader reads it, e.g. "2001年".
         */
        @Override
        public CharSequence getContentDescription() {
            return String.format(Locale.getDefault(), "%02d%s", getValue(), mUnit);
        }

        private int itemHeight() {
            return (int) (mPaint.getTextSize() * 2.2f);
        }

        /**
         * The wheel index of current + step, or -1 past either end of a wheel that does not wrap.
         */
        private int index(int step) {
            int i = mCurrent + step;
            if (mBuilder.cyclic && mCount > 0) {
                return (i % mCount + mCount) % mCount;
            }
            return i >= 0 && i < mCount ? i : -1;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    itemHeight() * Math.max(1, mBuilder.wheelVisibleItems));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float baseline = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
            int half = mBuilder.wheelVisibleItems / 2 + 1;
            for (int step = -half; step <= half; step++) {
                int i = index(step);
                if (i < 0) {
                    continue;
                }
                mPaint.setColor(step == 0 ? mBuilder.wheelItemTextSelectorColor : mBuilder.wheelItemTextNormalColor);
                canvas.drawText(String.format(Locale.getDefault(), "%02d%s", mFirst + i, mUnit),
                        getWidth() / 2f, baseline + step * itemHeight() + mOffset, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    mOffset += event.getY() - mLastY;
                    mLastY = event.getY();
                    int height = itemHeight();
                    while (mOffset > height / 2f && index(-1) >= 0) {
                        mCurrent = index(-1);
                        mOffset -= height;
                    }
                    while (mOffset < -height / 2f && index(1) >= 0) {
                        mCurrent = index(1);
                        mOffset += height;
                    }
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mOffset = 0;
                    invalidate();
                    if (mOnChanged != null) {
                        mOnChanged.run();
                    }
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
