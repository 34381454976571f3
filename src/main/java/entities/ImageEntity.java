package entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import layers.RenderSettings;

/**
 * An image layer (the round business logo): the bitmap, first scaled so that its longer side is a
 * quarter of the canvas's shorter side.
 */
public class ImageEntity extends MotionEntity {
    public final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ImageEntity(RenderSettings layer, Bitmap bitmap, int canvasWidth, int canvasHeight) {
        super(layer, canvasWidth, canvasHeight);
        this.bitmap = bitmap;
        layer.scale = Math.min(canvasWidth, canvasHeight) * 0.25f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        moveToCanvasCenter();
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
