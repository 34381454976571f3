package layers;

/**
 * How a text layer is drawn: its colour, its size (a fraction of the canvas width) and the name
 * of its font (see app.fonts.FontProvider).
 */
public class TextStyle {
    public int color;
    public float size;
    public String fontName;
}
