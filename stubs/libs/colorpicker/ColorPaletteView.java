/*
 * Stand-in for the colour picker library's picker view (QuadFlask colorpicker, ColorPickerView),
 * which no registry serves: a grid of colours, `density` hues across and shades down, with a
 * row of greys; a tap picks the colour under the finger, and the strip below shows the pick.
 */
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPaletteView extends View {
    private static final float[][] SHADES = {{0.35f, 1f}, {0.7f, 1f}, {1f, 1f}, {1f, 0.7f}, {1f, 0.4f}};
    private static final int ROWS = SHADES.length + 1;

    /**
     * Kept only so the builder can set it: nothing in this view reads it, so the grid never
     * changes with it, whereas in the colorpicker library the wheel type picks which renderer
     * draws the colour wheel.
     */
    public int wheelType;
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPaletteView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        requestLayout();
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** The colour of the cell in the given row and column. */
    public int colorAt(int row, int column) {
        if (row == SHADES.length) {
            float v = 1f - (float) column / (density - 1);
            return Color.HSVToColor(new float[]{0f, 0f, v});
        }
        return Color.HSVToColor(new float[]{360f * column / density, SHADES[row][0], SHADES[row][1]});
    }

    private float cellSize() {
        return (float) getWidth() / density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (density * 28 * getResources().getDisplayMetrics().density);
        int width = resolveSize(preferred, widthMeasureSpec);
        setMeasuredDimension(width, (width / density) * (ROWS + 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        paint.setStyle(Paint.Style.FILL);
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < density; column++) {
                paint.setColor(colorAt(row, column));
                canvas.drawRect(column * cell, row * cell, (column + 1) * cell, (row + 1) * cell, paint);
            }
        }
        paint.setColor(selectedColor);
        canvas.drawRect(0, ROWS * cell + cell / 4, getWidth(), (ROWS + 1) * cell, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.GRAY);
        canvas.drawRect(1, ROWS * cell + cell / 4, getWidth() - 1, (ROWS + 1) * cell - 1, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = cellSize();
        int row = (int) (event.getY() / cell);
        int column = (int) (event.getX() / cell);
        if (cell > 0 && row >= 0 && row < ROWS && column >= 0 && column < density) {
            setSelectedColor(colorAt(row, column));
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
