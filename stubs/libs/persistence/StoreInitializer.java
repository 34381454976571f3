// Stand-in for transport-runtime's SchemaManager initializer. Compile-only: the real library holds it, and no job of the app reaches it.
package persistence;

public class StoreInitializer {
}
