package app.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

class CacheWriter {

    /**
     * Gzips the whole stream into file. A null stream creates no file. Only the output is closed
     * here; the caller owns and closes the input.
     */
    private static void compressToFile(InputStream is, File file) throws IOException {
        if (is == null) {
            return;
        }
        byte[] buf = new byte[8192];
        int i;
        GZIPOutputStream os = null;
        try {
            os = new GZIPOutputStream(new FileOutputStream(file));
            while ((i = is.read(buf)) > 0) {
                os.write(buf, 0, i);
            }
            // Writes the gzip trailer before the stream is closed.
            os.finish();
        } finally {
            StreamUtils.close(os);
        }
    }

    /**
     * Each entry with a stream is written to folder/name. An IOException on one entry is dropped
     * and the remaining entries are still written.
     */
    static void writeAll(File folder, List<CacheEntry> zipEntries) {
        CacheEntry zipEntry;
        File zipFile;
        for (final CacheEntry zipEntry1 : zipEntries) {
            InputStream is = null;
            try {
                zipEntry = zipEntry1;
                is = zipEntry.getStream();
                if (is != null) {
                    zipFile = new File(folder, zipEntry.getName());
                    compressToFile(is, zipFile);
                }
            } catch (IOException e) {
            } finally {
                StreamUtils.close(is);
            }
        }
    }
}
