package entities;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import layers.RenderSettings;

/**
 * One layer of the poster editor (text or image). Its content is drawn in its own box of
 * getWidth() x getHeight(), then placed on the canvas by its layer: scaled, rotated and moved so
 * that the box's centre lands on (layer.x, layer.y).
 */
public abstract class MotionEntity {
    public final RenderSettings layer;
    public final int canvasWidth, canvasHeight;
    private final Matrix matrix = new Matrix();

    protected MotionEntity(RenderSettings layer, int canvasWidth, int canvasHeight) {
        this.layer = layer;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    protected abstract void drawContent(Canvas canvas);

    /** The box-to-canvas transform. */
    public Matrix getMatrix() {
        matrix.reset();
        matrix.postTranslate(-getWidth() / 2f, -getHeight() / 2f);
        matrix.postScale(layer.scale, layer.scale);
        matrix.postRotate(layer.rotationInDegrees);
        matrix.postTranslate(layer.x, layer.y);
        return matrix;
    }

    /** Draws the layer, and round its box the border when one is given (the selected layer). */
    public void draw(Canvas canvas, @Nullable Paint borderPaint) {
        Matrix m = getMatrix();
        canvas.save();
        canvas.concat(m);
        drawContent(canvas);
        canvas.restore();
        if (borderPaint != null) {
            float[] p = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
            m.mapPoints(p);
            Path path = new Path();
            path.moveTo(p[0], p[1]);
            path.lineTo(p[2], p[3]);
            path.lineTo(p[4], p[5]);
            path.lineTo(p[6], p[7]);
            path.close();
            canvas.drawPath(path, borderPaint);
        }
    }

    /** Whether the canvas point lies inside the layer's (scaled, rotated) box. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!getMatrix().invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    public PointF getCenter() {
        return new PointF(layer.x, layer.y);
    }

    public void moveCenterTo(PointF center) {
        layer.x = center.x;
        layer.y = center.y;
    }

    public void setCenter(PointF center) {
        moveCenterTo(center);
    }

    public void moveToCanvasCenter() {
        moveCenterTo(new PointF(canvasWidth / 2f, canvasHeight / 2f));
    }
}
