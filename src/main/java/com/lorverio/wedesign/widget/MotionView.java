/*
 * Layers live in the public entities list, whose order is the draw order and, reversed, the
 * hit-test order. One selection reference is shared by drawing, gestures and the callback, and
 * addEntity and taps change it only through selectEntity. Touch handling keeps the down point, the
 * last finger position and the last two-finger span and angle between events, and applies each
 * move as a change to the selected layer through postTranslate, postScale and postRotate.
 */
package com.lorverio.wedesign.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import entities.ImageEntity;
import entities.MotionEntity;

/**
 * The poster canvas of both editors. It draws its background (the design or the user's photo),
 * then its layers in the order they were added, with a border round the selected one.
 * A tap selects the top-most layer under the finger, or none, and tells the callback; one finger
 * drags the selected layer; two fingers pinch to scale it and turn to rotate it.
 */
public class MotionView extends FrameLayout {

    /**
     * Changes are reported only when selectEntity runs with notify; a tap on empty canvas reports
     * onEntitySelected with null.
     */
    public interface MotionViewCallback {
        void onEntitySelected(@Nullable MotionEntity entity);

        void onEntityDeselected(@Nullable MotionEntity entity);
    }

    public final List<MotionEntity> entities = new ArrayList<>();
    /**
     * Null means no layer is selected.
     */
    private MotionEntity selectedEntity;
    private MotionViewCallback callback;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance one finger must move before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    /**
     * Down point for the slop test, last position for drag deltas, last span and angle for pinch
     * and turn.
     */
    private float downX, downY, lastX, lastY, lastSpan, lastAngle;
    /**
     * Set once the touch becomes a drag or a second finger lands, so the release is not read as a
     * tap.
     */
    private boolean moved;

    public MotionView(Context context) {
        this(context, null);
    }

    public MotionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MotionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips onDraw by default, so without this the layers would not be drawn.
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        // Two density-independent pixels, so the border has the same visible width on any screen
        // density.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMotionViewCallback(MotionViewCallback callback) {
        this.callback = callback;
    }

    public MotionEntity getSelectedEntity() {
        return selectedEntity;
    }

    /** Adds the layer on top, centred on the canvas, and selects it (telling the callback). */
    public void addEntity(MotionEntity entity) {
        // Added last, so it draws on top and wins hit tests over older layers.
        entities.add(entity);
        entity.moveToCanvasCenter();
        selectEntity(entity, true);
    }

    public void addImageLayer(ImageEntity request) {
        addEntity(request);
    }

    /** Selects the layer (null: none); with notify the callback hears of it. */
    public void selectEntity(@Nullable MotionEntity entity, boolean notify) {
        // Deselection is reported only for a different previous layer and before the new
        // selection; reselecting the same layer reports only onEntitySelected again.
        MotionEntity previous = selectedEntity;
        selectedEntity = entity;
        invalidate();
        if (notify && callback != null) {
            if (previous != null && previous != entity) {
                callback.onEntityDeselected(previous);
            }
            callback.onEntitySelected(entity);
        }
    }

    public void setSelectedEntity(@Nullable MotionEntity entity, boolean notify) {
        selectEntity(entity, notify);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layers draw after super.onDraw so they sit over the background; only the selected one
        // gets the border paint, the others get null.
        for (MotionEntity entity : entities) {
            entity.draw(canvas, entity == selectedEntity ? borderPaint : null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger marks the touch as moved, so lifting won't select, and its span
                // and angle become the baseline for the first pinch step.
                moved = true;
                lastSpan = span(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event), angle = angle(event);
                    // Each step applies the change since the last event: a span going from 100 to
                    // 120 scales by 1.2, and an angle going from 10 to 25 rotates by 15 degrees. A
                    // zero starting span is skipped, so there is never a division by zero.
                    if (selectedEntity != null && lastSpan > 0) {
                        selectedEntity.layer.postScale(span / lastSpan);
                        selectedEntity.layer.postRotate(angle - lastAngle);
                        invalidate();
                    }
                    lastSpan = span;
                    lastAngle = angle;
                } else if (moved || Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    moved = true;
                    if (selectedEntity != null) {
                        selectedEntity.layer.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        invalidate();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the canvas carries on the drag from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
                // A release without a drag is a tap: it selects the top-most layer under the
                // finger, or null when there is none, which deselects.
                if (!moved) {
                    selectEntity(entityAt(event.getX(), event.getY()), true);
                }
                break;
        }
        // Every event is consumed, so the view receives the rest of each gesture after the down.
        return true;
    }

    private MotionEntity entityAt(float x, float y) {
        // Searched from the last added to the first, matching draw order, so the visible top layer
        // wins where layers overlap.
        for (int i = entities.size() - 1; i >= 0; i--) {
            if (entities.get(i).contains(x, y)) {
                return entities.get(i);
            }
        }
        return null;
    }

    private static float span(MotionEvent event) {
        // Distance between the first two pointers.
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // Direction from pointer 0 to pointer 1 in degrees, from -180 to 180, with y growing
        // downward.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
