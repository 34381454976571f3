/*
 * Streams a file as an OkHttp request body and reports the upload percentage to a listener on the
 * main thread. writeTo copies the file in 2048-byte chunks. After each chunk it posts a
 * ProgressUpdater holding the bytes sent so far and the file length, and the updater turns these
 * into a whole percent when the main looper runs it.
 */
package app.fonts;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    public interface UploadProgressListener {
        void onProgress(int percent);
    }

    public File file;
    public UploadProgressListener listener;

    public ProgressRequestBody(final File file, String type, final UploadProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() {
        // This matches the bytes writeTo sends only if the file does not change between the two
        // calls.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) {
        try {
            long fileLength = file.length();
            byte[] buffer = new byte[2048];
            FileInputStream in = new FileInputStream(file);
            try {

                Handler handler = new Handler(Looper.getMainLooper());

                long uploaded = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Each chunk is counted before progress is posted, so the last post shows 100.
                    uploaded += read;
                    // Posting only queues the update, so the listener may run after later chunks
                    // are already written.
                    handler.post(new ProgressUpdater(uploaded, fileLength));
                    sink.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
        } catch (Throwable thrown) {
            // Both IOException and unchecked throwables leave writeTo as they were thrown, though
            // the method declares none.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class ProgressUpdater implements Runnable {
        public long offset;
        public long total;

        public ProgressUpdater(long offset, long total) {
            this.offset = offset;
            this.total = total;
        }

        @Override
        public void run() {
            // The percent is rounded down: 5000 of 12000 bytes gives 500000 / 12000 = 41.
            // Multiplying before dividing keeps the fraction. An empty file posts no updater, so
            // total is never zero here.
            listener.onProgress((int) (offset * 100 / total));
        }
    }
}
