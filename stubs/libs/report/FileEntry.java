// Stand-in for firebase-crashlytics' FilesPayload.File model. Compile-only: the real library holds it, and no job of the app reaches it.
package report;

public class FileEntry {
    public FileEntry(String filename, byte[] contents, Object extra) {
    }
}
