// Stand-in for Play Core asset-delivery's component-state helper. Compile-only: the real library holds it, and no job of the app reaches it.
package common;

public class ComponentEnabler {
    public static void setComponentState(android.content.pm.PackageManager manager, android.content.ComponentName component, int state) {
    }
}
