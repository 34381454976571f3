// Stand-in for firebase-crashlytics' BinaryImage report model. Compile-only: the real library holds it, and no job of the app reaches it.
package reportmodel;

public class BinaryImage {
    public BinaryImage(Long baseAddress, Long size, String name, String uuid, Object extra) {
    }
}
