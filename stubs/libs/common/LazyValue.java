// Stand-in for Dagger's Lazy inside Play Core asset-delivery. Compile-only: the real library holds it, and no job of the app reaches it.
package common;

public interface LazyValue {
}
