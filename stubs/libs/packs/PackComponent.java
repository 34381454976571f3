// Stand-in for a Play Core asset-delivery component built from a dependency and a lazy value. Compile-only: the real library holds it, and no job of the app reaches it.
package packs;

public class PackComponent {
    public PackComponent(PackDependency dependency, common.LazyValue lazy) {
    }
}
