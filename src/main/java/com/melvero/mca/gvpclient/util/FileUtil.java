package com.melvero.mca.gvpclient.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the client.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes a file, or a folder with all that it holds.
     */
    public static void delete(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Could not delete " + file);
        }
    }
}
