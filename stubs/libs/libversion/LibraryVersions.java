// Stand-in for firebase-common's LibraryVersionComponent. Compile-only: the real library holds it, and no job of the app reaches it.
package libversion;

public interface LibraryVersions {
    interface Extractor {
        String extract(Object context);
    }
}
