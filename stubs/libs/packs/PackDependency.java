// Stand-in for a Play Core asset-delivery dependency. Compile-only: the real library holds it, and no job of the app reaches it.
package packs;

public class PackDependency {
}
