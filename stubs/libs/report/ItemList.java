// Stand-in for firebase-crashlytics' ImmutableList. Compile-only: the real library holds it, and no job of the app reaches it.
package report;

public class ItemList {
}
