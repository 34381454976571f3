// Stand-in for firebase-common's LibraryVersionComponent.VersionExtractor. Compile-only: the real library holds it, and no job of the app reaches it.
package platform;

public interface ValueExtractor {
    String extract(Object context);
}
