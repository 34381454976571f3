// Stand-in for Dagger's DoubleCheck.lazy inside Play Core asset-delivery. Compile-only: the real library holds it, and no job of the app reaches it.
package common;

public class Lazies {
    public static LazyValue lazy(ValueProvider provider) {
        return null;
    }
}
