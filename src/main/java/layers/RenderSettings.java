package layers;

/**
 * Where one editor layer stands on the canvas: its centre (canvas pixels), its scale and its
 * rotation. MotionView's gestures change these; the entity draws through them.
 */
public class RenderSettings {
    public float x, y;
    public float scale = 1f;
    public float rotationInDegrees;

    public void postTranslate(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public void postScale(float factor) {
        scale *= factor;
    }

    public void postRotate(float degrees) {
        rotationInDegrees = (rotationInDegrees + degrees) % 360f;
    }
}
