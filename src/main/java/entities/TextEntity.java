package entities;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.fonts.FontProvider;
import layers.TextEntityState;

/**
 * A text layer: layer.text in layer.style (font, colour, size as a fraction of the canvas width),
 * wrapped at nine tenths of the canvas width and centred line by line.
 */
public class TextEntity extends MotionEntity {
    private final FontProvider fontProvider;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private StaticLayout textLayout;

    public TextEntity(TextEntityState layer, int canvasWidth, int canvasHeight, FontProvider fontProvider) {
        super(layer, canvasWidth, canvasHeight);
        this.fontProvider = fontProvider;
        updateEntity(false);
    }

    /** Lays the text out again after its text or style changed; false also centres it on the canvas. */
    public void updateEntity(boolean keepCenter) {
        TextEntityState state = (TextEntityState) layer;
        paint.setTypeface(fontProvider.getTypeface(state.style.fontName));
        paint.setColor(state.style.color);
        paint.setTextSize(state.style.size * canvasWidth);
        int maxWidth = Math.max(1, (int) (canvasWidth * 0.9f));
        int width = Math.max(1, Math.min(maxWidth, (int) Math.ceil(Layout.getDesiredWidth(state.text, paint))));
        textLayout = StaticLayout.Builder.obtain(state.text, 0, state.text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        if (!keepCenter) {
            moveToCanvasCenter();
        }
    }

    public void update(boolean keepCenter) {
        updateEntity(keepCenter);
    }

    public void refresh(boolean keepCenter) {
        updateEntity(keepCenter);
    }

    @Override
    public int getWidth() {
        return textLayout.getWidth();
    }

    @Override
    public int getHeight() {
        return textLayout.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        textLayout.draw(canvas);
    }
}
