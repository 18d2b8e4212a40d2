package app.player.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.logging.AppLog;

/**
 * Utility functions related to FileSystems.
 */
public final class FileUtils {

    // Temp file names of the downloads running in this process.
    private static final Set<String> activeDownloads =
            Collections.synchronizedSet(new HashSet<String>());

    /**
     * Copy files from source to dest path (excluding folders not managed right now).
     * @param context : Android App context
     * @param source : Source directory within assets folder.
     * @param dest : Destination Directory.
     */
    public static void copyAssetFolder(Context context, String source, String dest) {

        AssetManager assetManager = context.getAssets();
        String inputFiles[] = null;
        String sourceFile = null;
        String outputFiles = null;

        File baseFolder;

        try {
            // Returns only entry names. A subfolder appears as a name that fails to open below and
            // is logged.
            inputFiles = assetManager.list(source);
            AppLog.logger.debug("[copyAssetFolderToLocalStorage] files:" + inputFiles);

        } catch (IOException e1) {
            AppLog.logger.warn("[copyAssetFolderToLocalStorage] error initializing the files" +
                    " to copy", e1);
            return;
        }

        // An empty or missing source folder leaves dest untouched: nothing is created or cleared.
        if (inputFiles.length > 0) {

            // dest is relative to internal files storage. mkdir creates one level only, so the
            // parent of dest must already exist.
            baseFolder = new File(context.getFilesDir(), dest);

            // Create if missing instead.
            if (!baseFolder.exists()) {

                // create output dir
                if (!(baseFolder.mkdir())) {
                    AppLog.logger.warn("");
                    AppLog.logger.warn(
                            "[copyAssetFolderToLocalStorage] failed the directory "
                                    + "creation [" + baseFolder.getAbsolutePath() + "]");
                    return;
                }
            }
            // clean it's content.
            else {
                AppLog.logger.debug("[copyAssetFolderToLocalStorage] final folder exist!");

                try {
                    String[] existingFiles = baseFolder.list();
                    if (existingFiles == null) {
                        throw new IOException("cannot list " + baseFolder.getAbsolutePath());
                    }

                    for (String fName : existingFiles) {
                        File file = new File(baseFolder, fName);
                        file.delete();
                        AppLog.logger.debug("[copyAssetFolderToLocalStorage] delete file " + fName);
                    }
                } catch (IOException e) {
                    AppLog.logger.warn("[copyAssetFolderToLocalStorage] error initializing the" +
                            " files to delete", e);
                    return;
                }
            }

            // repopulate.
            for (String filename : inputFiles) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    // Inside the Source Asset Folder
                    sourceFile = source + "/" + filename;
                    // Outside to the app finals things.
                    outputFiles = baseFolder.getAbsolutePath() + "/" + filename;

                    in = assetManager.open(sourceFile);
                    // Overwrites any existing file with the same name in dest.
                    out = new FileOutputStream(outputFiles);

                    copyStream(in, out);
                    in.close();
                    out.flush();
                    out.close();

                    AppLog.logger.debug("[copyAssetFolderToLocalStorage] copied:" + sourceFile
                            + " to " + outputFiles);
                } catch (IOException e) {
                    AppLog.logger.error("[copyAssetFolderToLocalStorage] exception copying" +
                                    " file [" + sourceFile + "] to [" + outputFiles + "]",
                            e);
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        } else {
            AppLog.logger.debug("[copyAssetFolderToLocalStorage] no input files...");
        }
    }

    /**
     * Copy the stream to the output stream.
     * @param in : the inputstream to read.
     * @param out : the output to write.
     * @throws IOException : if an exception is thrown reading or writing.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 1 KiB chunks until end of stream. Neither stream is closed here; the caller
        // owns both.
        byte[] buffer = new byte[1024];
        int read;

        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    // Closes a stream that may be null, logging a failed close.
    private static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                AppLog.logger.debug("[closeQuietly] error closing stream");
            }
        }
    }

    /**
     * Downloads a file from a URL.
     * @param fileURL : HTTP URL of the file to be downloaded parameter.
     * @param destFile : path of the file to be saved on local system parameter.
     * @return : If the download operation was successfully completed returns @code true
     * otherwise returns @code false.
     */
    public static boolean downloadFile(String fileURL, String destFile) {

        AppLog.logger.debug("[downloadFile] Downloading url: " + fileURL + ", dest: " + destFile);

        // A null destination fails before any network access.
        if (destFile == null) {
            return false;
        }

        // temp filename.
        String filename = destFile + ".tmp";

        FileOutputStream outputStream = null;
        HttpURLConnection connection = null;

        // create an HTTP connection to the url.
        try {
            File tmpFile = new File(filename);

            // The temp file marks a download in progress for the same destination. This call polls
            // every 100 ms until that download renames or deletes the file. It then reuses the
            // result if dest is non-empty, and otherwise downloads itself.
            if (tmpFile.exists()) {
                AppLog.logger.info("[downloadFile] the temp file exists! lets try to " +
                        "unify both downloads...");

                // A temp file with no download running in this process is left over from an
                // earlier process, so it is removed.
                if (!activeDownloads.contains(filename)) {
                    tmpFile.delete();
                }

                // sleep until tmp file is deleted.
                while (tmpFile.exists()) {
                    Thread.sleep(100);
                }

                // verify if the destination file exists.
                File destFileTmp = new File(destFile);
                if (destFileTmp.exists() && destFileTmp.length() > 0) {
                    AppLog.logger.info("[downloadFile] the previous download ended!");
                    return true;
                }
            }

            // Creating the temp file is what other callers for the same destination wait on.
            activeDownloads.add(filename);
            outputStream = new FileOutputStream(tmpFile);
            URL url = new URL(fileURL);

            // Follow redirects.
            HttpURLConnection.setFollowRedirects(true);
            // Wrapped by Firebase Performance so the request is recorded in its network metrics.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
                    url.openConnection()
            );
            connection.setUseCaches(true);
            // Each timeout covers a single connect or a single stalled read, not the whole
            // transfer. A slow but steady download can run far longer than 5 s.
            connection.setConnectTimeout(2000); // 2 sec
            connection.setReadTimeout(3000); // 3 sec
            connection.setRequestProperty("Connection", "Close");

            AppLog.logger.debug("[downloadFile] connecting...");

            InputStream inputStream = connection.getInputStream();

            AppLog.logger.debug("[downloadFile] connected!");
            // Any status of 400 or above counts as failure. The status code becomes the exception
            // message.
            if (inputStream == null || connection.getResponseCode() >= 400) {
                throw new FileNotFoundException(String.valueOf(connection.getResponseCode()));
            }

            AppLog.logger.verbose("[downloadFile] Writing to temp destfile...");

            copyStream(inputStream, outputStream);

            AppLog.logger.verbose("[downloadFile] Written!");

            // Bytes must be flushed and the file closed before renaming, so dest never appears
            // with partial content.
            outputStream.flush();
            outputStream.close();

            // Rename.
            renameFile(filename, destFile);
            activeDownloads.remove(filename);

            AppLog.logger.debug("[downloadFile] Download complete");

            return true;
        } catch (Exception e) {
            // Any failure, including an interrupted wait, lands here. Deleting the temp file also
            // releases callers waiting on it.
            AppLog.logger.warn("[downloadFile] io exception!!", e);

            // delete temp File.
            File tmpFile = new File(filename);
            if (tmpFile.exists()) {
                AppLog.logger.debug("[downloadFile] removing the temp file...");
                tmpFile.delete();
            }
            activeDownloads.remove(filename);
        } finally {
            if (outputStream != null) {
                try {
                    // The stream may already be closed on success; a second close is harmless.
                    outputStream.close();
                } catch (IOException e) {
                    AppLog.logger.info("[downloadFile] error closing the file writer");
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return false;
    }

    /**
     * Creates the full path of the destination file to save.
     * @param context : Context to get the Files directory in internal storage
     * with getFilesDir()
     * @param directory : Directory to hold the file after storage.
     * @param link : The link of the file to extract filename
     * @return : The full path of the destination
     * (Internal storage + download path + file name + extension).
     */
    public static String getDestinationPath(Context context, String directory, String link) {

        // A null link yields null, and no directory is created.
        if (link == null) {
            return null;
        }

        // An empty directory means files go straight into the storage directory.
        if (directory == null || directory.isEmpty()) {
            directory = ".";
        }

        int startIndex = link.lastIndexOf('/');
        // Without a '/', lastIndexOf gives -1 and the whole link is used as the name.
        String filename = link.substring(startIndex + 1);

        // remove any GET param.
        if (filename.lastIndexOf('?') > 0) {
            // Drops the query string. A '?' at index 0 is kept, because only positions above 0 are
            // trimmed.
            filename = filename.substring(0, (filename.lastIndexOf('?')));
        }

        String filesDirPath = getStorageDirectory(context);

        final String TILDE = ".";

        if (!directory.equals(TILDE)) {
            File dir = new File(filesDirPath + "/" + directory);
            if (!dir.exists()) {
                // Creates a single level; a failure here is not reported.
                dir.mkdir();
            }

            filesDirPath = filesDirPath + "/" + directory;
        }
        String destination;

        int extensionPoint = filename.lastIndexOf('.');

        // The name is the link's hashCode as 8 hex digits plus the extension, so the same link
        // always maps to the same path. For example, if hashCode is -1, "…/movie.mp4?t=1" becomes
        // "<dir>/FFFFFFFF.mp4". A name starting with '.' takes the other branch and becomes
        // "<hash>_.srt".
        if (extensionPoint > 0) {
            destination = String.format("%s/%08X%s", filesDirPath,
                    link.hashCode(),
                    filename.substring(filename.lastIndexOf('.')));
        } else {
            destination = String.format("%s/%08X_%s", filesDirPath,
                    link.hashCode(), filename);
        }

        return destination;
    }

    /**
     * Get the current CPU ABI
     * @return default cpu abi.
     */
    private static String getCpuAbi() {
        AppLog.logger.debug("[getCPU_ABI]");

        // The first entry is the device's preferred ABI, such as "arm64-v8a".
        String abi = Build.SUPPORTED_ABIS[0];
        AppLog.logger.debug("[getCPU_ABI] abi:" + abi);
        return abi;
    }

    /**
     * Get the split apk path whose name matches the current CPU ABI.
     * @param context : the context that will be used to retrieve the apkPath.
     * @return splitSourcePath, or null if none matches.
     */
    private static String getSplitUserPath(Context context) {
        AppLog.logger.debug("[getSplitUserPath]");

        if (context == null) {
            AppLog.logger.debug("[getSplitUserPath] context null");
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        if (info.splitSourceDirs == null) {
            AppLog.logger.debug("[getSplitUserPath] info.splitSourceDirs is null");
            return null;
        }

        String abi = getCpuAbi();
        String splitSourceDir = null;

        // replace '-' with '_' in the abi.
        abi = abi.replace("-", "_");

        for (String splitDir : info.splitSourceDirs) {
            // Substring match, so the first split containing the ABI string wins.
            if (splitDir.contains(abi)) {
                splitSourceDir = splitDir;
                AppLog.logger.debug("[getSplitUserPath] splitSourceDir:" + splitSourceDir);
                return splitSourceDir;
            }
        }
        AppLog.logger.debug("[getSplitUserPath] splitSourceDir not found -> null");
        return splitSourceDir;
    }

    /**
     This method is used to get user native library path.
     It returns the lib folder of the app data dir or the native library dir, or, when the
     native libs are not extracted, the path to the libs inside the apk.
     @param context : activity context
     * @return : the base path where packed Native libs might exist in some resolutions.
     */
    @SuppressLint("SdCardPath")
    public static String getUserNativeLibPath(Context context) {
        AppLog.logger.debug("[getUserNativeLibPath]");

        // Used only when the package lookup below fails.
        String userPath = "/data/data/" + context.getPackageName() + "/lib/";

        try {
            userPath = context.getPackageManager().
                    getPackageInfo(context.getPackageName(),
                            0).applicationInfo.dataDir + "/lib";
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logger.error("[getUserNativeLibPath] Cannot find the default directory" +
                    " assigned to the package " + "error:" + e.getMessage());
        }

        File appFile = new File(userPath);

        // Falls back to nativeLibraryDir when the lib folder is missing or cannot be listed.
        if (!appFile.exists() || appFile.listFiles() == null) {
            try {
                userPath = context.getPackageManager().
                        getPackageInfo(context.getPackageName(),
                                0).applicationInfo.nativeLibraryDir;
            } catch (PackageManager.NameNotFoundException e) {
                AppLog.logger.error("[getUserNativeLibPath] Cannot find the native JNI libraries" +
                        " error:" + e.getMessage());

            }
        }

        // When libs stay inside the APK, the path points into it with the "!/" zip syntax. For
        // example: "<apk>!/lib/arm64-v8a/". The ABI keeps its '-' here.
        if (!isExtractNativeLibs(context)) {
            // if splitSourceDirs != null use it (customize).
            String split_source = getSplitUserPath(context);
            if (split_source != null) {
                userPath = split_source;
            }
            // fall back to default source (unique apk).
            else {
                ApplicationInfo appInfo = context.getApplicationInfo();
                if (appInfo != null) {
                    userPath = appInfo.sourceDir;
                }
            }
            // native libs embedded in the apk.
            userPath += "!/lib/" + getCpuAbi();
        }

        // The result always ends with '/'.
        userPath += "/";

        AppLog.logger.debug("[getUserNativeLibPath] userPath:" + userPath);
        return userPath;
    }

    /**
     * Get if the native libs are extracted to external memory folders.
     * @param context : the context that will be used to retrieve the apkPath.
     * @return if the native libs are extracted to external memory folder.
     */
    private static boolean isExtractNativeLibs(Context context) {
        AppLog.logger.debug("[isExtractNativeLibs]");
        boolean isExtractNativeLibs = false;

        if (context == null) {
            AppLog.logger.debug("[isExtractNativeLibs] context null -> true");
            return false;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();

        // Set when the native libs are extracted from the APK.
        if ((applicationInfo.flags & ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS) != 0) {
            isExtractNativeLibs = true;
        }

        AppLog.logger.debug("[isExtractNativeLibs] isExtractNativeLibs:" + isExtractNativeLibs);
        return isExtractNativeLibs;
    }

    /**
     * Compile the Storage destination, dependent on its context
     * availability and the External Storage availability/state .
     * @param context : The activity context. (to retrieve the path).
     * @return : the use Storage Directory .
     */
    public static String getStorageDirectory(Context context) {
        // if you do not provide any context it will default to the
        // external default folder (suitable for some contexts).
        if (context == null) {
            // Without a context, the shared external storage root is used.
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else if (!"mounted".equals(Environment.getExternalStorageState())) {
            // "mounted" is the value of Environment.MEDIA_MOUNTED. Any other state falls back to
            // internal storage.
            return context.getFilesDir().getAbsolutePath();
        } else {
            return context.getExternalFilesDir(null).getAbsolutePath();
        }
    }

    /**
     * Verify if the device where the player will run contains the "su" command to verify if a
     * device is rooted or not.
     * @return boolean: True if the device is rooted.
     */
    public static boolean isRootedDevice() {
        // detect if the root is executed on the device.
        List<String> pathList = Arrays.asList(System.getenv("PATH").split(":"));
        boolean isRooted = false;

        // An empty PATH entry becomes "/su". The first hit stops the search.
        String targetFile = "su";
        try {
            for (String path : pathList) {

                if (!path.endsWith("/")) {
                    path = path + "/";
                }
                path = (path) + targetFile;

                File targetPath = new File(path);
                if (targetPath.exists()) {
                    isRooted = true;
                    AppLog.logger.debug("[isRootedDevice] su binary found at " + path);
                    break;
                }
            }
        } catch (Exception e) {
            AppLog.logger.warn("[isRootedDevice] su command not found", e);
        }

        return isRooted;
    }

    /**
     * Rename a file.
     * @param oldFileName : old file.
     * @param newFileName : the new File to get his name.
     */
    private static void renameFile(String oldFileName, String newFileName) {
        // A null or empty name on either side makes the rename a no-op.
        if (oldFileName == null || oldFileName.isEmpty() || oldFileName.length() == 0
                || newFileName == null || newFileName.isEmpty()) {
            return;
        }

        File oldFile = new File(oldFileName);
        File newFile = new File(newFileName);

        if (oldFile.exists()) {
            // The result of renameTo is not checked, so downloadFile reports success either way.
            oldFile.renameTo(newFile);
        }
    }

    /**
     * Gets the contents of an asset file.
     * @param context : The context.
     * @param resName : The name of the asset file.
     * @return The bytes contained in the asset file.
     */
    public static byte[] readAsset(Context context, String resName) {
        AppLog.logger.debug("[readAsset] " + resName);

        byte[] content = null;
        try {
            AssetManager assets = context.getAssets();
            InputStream s = assets.open(resName);
            try {
                ByteArrayOutputStream os = new ByteArrayOutputStream();

                byte[] buf = null;
                // Reads in 16 KiB chunks. The whole asset is held in memory.
                int bufLen = 16 * 1024;
                buf = new byte[bufLen];

                int read = -1;
                read = s.read(buf, 0, bufLen);
                while (read != -1) {
                    os.write(buf, 0, read);
                    read = s.read(buf, 0, bufLen);
                }

                os.flush();

                os.close();

                content = os.toByteArray();
            } finally {
                s.close();
            }
        } catch (Exception ex) {
            // Only the message is kept; the original exception is not attached as cause.
            throw new RuntimeException("Could not load asset: " + resName + " " + ex.getMessage());
        }

        return content;
    }
}
