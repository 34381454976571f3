/*
 * Custom view drawn wholly from three progress values: each public listener stores its animator's
 * current value and calls invalidate, and onDraw renders the circle, the tick and the scale from
 * them. Nothing is drawn while checked is false. The view never starts the animators itself.
 */
package com.lorverio.wedesign.utils;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A check mark in a circle that draws itself in. The caller sets {@link #checked}, gives each animator
 * its duration, interpolator and update listener, and starts them: the primary animator draws the tick,
 * the secondary one the circle, and the delayed one makes the whole mark pop.
 */
public class CheckView extends View {
    public boolean checked;
    /**
     * Primary and secondary values run 0 to 1 as shares of the drawn length; the delayed one runs
     * 1, 1.2, 1 as a scale.
     */
    public final ValueAnimator primaryAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator secondaryAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator delayedAnimator = ValueAnimator.ofFloat(1f, 1.2f, 1f);
    public final TimeInterpolator interpolator = new DecelerateInterpolator();

    /**
     * Tick and circle start undrawn at 0; scale starts at 1, so the mark is full size until the
     * delayed animator runs.
     */
    private float checkProgress, circleProgress, scale = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path check = new Path();
    private final Path checkPart = new Path();
    private final RectF circle = new RectF();

    public final ValueAnimator.AnimatorUpdateListener primaryUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            checkProgress = (float) animation.getAnimatedValue();
            invalidate();
        }
    };
    public final ValueAnimator.AnimatorUpdateListener secondaryUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            circleProgress = (float) animation.getAnimatedValue();
            invalidate();
        }
    };
    public final ValueAnimator.AnimatorUpdateListener delayedUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            scale = (float) animation.getAnimatedValue();
            invalidate();
        }
    };

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round-capped outline strokes: both the circle and the tick are lines, not fills.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF15803D);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!checked) {
            return;
        }
        // The mark fits the shorter side and is centred: in a 200x160 view the size is 160, the
        // stroke 10, left 20 and top 0.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 16f;
        paint.setStrokeWidth(stroke);
        canvas.save();
        // Scaling about the view centre makes the 1.2 pop grow evenly; save and restore keep the
        // scale off any later drawing.
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        // Inset by a full stroke so the stroke, centred on the oval, stays inside the square: with
        // stroke 10 the oval spans 30 to 170 across and 10 to 150 down.
        circle.set(left + stroke, top + stroke, left + size - stroke, top + size - stroke);
        // Starts at the top (-90 degrees) and sweeps clockwise, so a circleProgress of 0.5 draws
        // the right half.
        canvas.drawArc(circle, -90f, 360f * circleProgress, false, paint);
        check.reset();
        // Tick corners as shares of the square: a short stroke down-right to the lowest point,
        // then a long one up-right.
        check.moveTo(left + size * 0.28f, top + size * 0.52f);
        check.lineTo(left + size * 0.44f, top + size * 0.68f);
        check.lineTo(left + size * 0.73f, top + size * 0.36f);
        // Rebuilt on every frame from the current size; getSegment copies the first checkProgress
        // share of the tick's length, so 0.5 draws half of the two-stroke path.
        PathMeasure measure = new PathMeasure(check, false);
        checkPart.reset();
        measure.getSegment(0f, measure.getLength() * checkProgress, checkPart, true);
        canvas.drawPath(checkPart, paint);
        canvas.restore();
    }
}
