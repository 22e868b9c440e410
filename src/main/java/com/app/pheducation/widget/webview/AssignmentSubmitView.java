/*
 * Draws a round progress badge: a filled disc, a thin full ring, and a thicker arc that sweeps
 * clockwise from the top by the share current/count. setProgress stores the two counts and
 * invalidates the view. Each onDraw then calls init to rebuild every Paint from those counts, so
 * the colour and arc follow the latest values. The colour comes from the integer percentage
 * current*100/count: 80 or more picks green_11B57C, 60 to 79 picks bar_grey, and anything lower
 * picks red.
 */
package com.app.pheducation.widget.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.app.pheducation.R;

public class AssignmentSubmitView extends View {

    /**
     * Both default to 1, so a view drawn before setProgress shows 100%: a green disc and a full
     * arc.
     */
    private int mCountProgress =1;
    private int mCurrentProgress = 1;

    private Paint circlePaint, progressPaint, progressPaintSmall;
    private Paint textPaint;

    private RectF progressRectF;

    /**
     * Stroke widths are in pixels; STROKE_WIDTH also insets the arc rectangle, so half the thick
     * stroke still fits inside the view bounds.
     */
    private static final int STROKE_WIDTH = 3;
    private static final int STROKE_WIDTH_SMALL = 1;

    public AssignmentSubmitView(Context context) {
        super(context);
    }

    public AssignmentSubmitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A count of 0 is ignored, which keeps the divisions in init and onDraw away from zero.
     * currentProgress is not clamped, so a value above the count gives a sweep past 360 degrees.
     */
    public void setProgress(int countProgress, int currentProgress) {
        if (countProgress == 0) {
            return;
        }
        this.mCountProgress = countProgress;
        this.mCurrentProgress = currentProgress;

        this.invalidate();
    }

    private void init() {
        // Integer division truncates: 2 of 3 gives 66, so grey; 4 of 5 gives exactly 80, so green.
        int progressColor = this.mCurrentProgress * 100 / this.mCountProgress >= 80 ?
                ContextCompat.getColor(getContext(), R.color.green_11B57C) :
                (this.mCurrentProgress * 100 / this.mCountProgress >= 60 ? ContextCompat.getColor(getContext(), R.color.bar_grey) :
                        ContextCompat.getColor(getContext(), R.color.red));

        //圆形
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(progressColor);
        circlePaint.setAntiAlias(true);

        //进度圆
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(STROKE_WIDTH);
        progressPaint.setAntiAlias(true);

        //进度附圆
        progressPaintSmall = new Paint();
        progressPaintSmall.setStyle(Paint.Style.STROKE);
        progressPaintSmall.setColor(progressColor);
        progressPaintSmall.setStrokeWidth(STROKE_WIDTH_SMALL);
        progressPaintSmall.setAntiAlias(true);

        //文字
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(this.getResources().getDimension(R.dimen.sp_10));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init();
        int CenterX = this.getWidth() / 2;
        int CenterY = this.getHeight() / 2;
        // The radius uses only the width: half the width minus half the dp_15 dimension. In a
        // non-square view the disc therefore follows the width.
        int outRadius = (int) (CenterX - (this.getResources().getDimension(R.dimen.dp_15))/2);
        canvas.drawCircle(CenterX, CenterY, outRadius, circlePaint);

        progressRectF = new RectF(STROKE_WIDTH,STROKE_WIDTH,getWidth()-STROKE_WIDTH,getHeight()-STROKE_WIDTH);
        canvas.drawArc(progressRectF, 0, 360, false, progressPaintSmall);

        // The sweep is in whole degrees, truncated; for example, 2 of 7 gives 720/7 = 102.
        int currentAngle =  this.mCurrentProgress * 360 /this.mCountProgress;
        // A start angle of 270 is the top of the oval, because Canvas angles run clockwise from
        // the right-hand side.
        canvas.drawArc(progressRectF, 270, currentAngle, false, progressPaint);
    }


}
