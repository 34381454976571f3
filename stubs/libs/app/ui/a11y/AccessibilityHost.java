// Stand-in for the span's owner inside androidx.core's AccessibilityClickableSpanCompat, which holds the node info. Compile-only: the real library holds it, and no job of the app reaches it.
package app.ui.a11y;

public class AccessibilityHost {
    public androidx.core.view.accessibility.AccessibilityNodeInfoCompat nodeInfo;
}
