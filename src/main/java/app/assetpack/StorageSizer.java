package app.assetpack;

import android.content.Context;

import java.io.File;

public final class StorageSizer {
    public final Context context;

    public StorageSizer(Context context) {
        this.context = context;
    }
    // Size in bytes of a file, or the summed size of everything below a directory.
    public static long computeSize(final File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        final File[] listFiles = file.listFiles();
        long totalSize = 0L;
        if (listFiles != null) {
            for (final File child : listFiles) {
                totalSize += computeSize(child);
            }
        }
        return totalSize;
    }
}
