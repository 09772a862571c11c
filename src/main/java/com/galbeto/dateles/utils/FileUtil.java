package com.galbeto.dateles.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File helpers: MIME type by extension, the app's own folders, and content Uris as files.
 */
public class FileUtil {
    /**
     * The MIME type of a path or URL from its extension (query ignored), for the callers that tell
     * images from videos; the wildcard if unknown.
     */
    public static String getMIMEType(String urlOrPath) {
        String path = urlOrPath.split("[?#]")[0];
        switch (path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "mp4":
                return "video/mp4";
            default:
                return "*/*";
        }
    }

    /**
     * The folder dirName under the app's external files folder (internal if there is none),
     * created if missing.
     */
    public static String getFilePath(Context context, String dirName) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), dirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A file: Uri as its file; any other Uri copied into the cache folder. On failure the file
     * has an empty path.
     */
    public static File uriToFile(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Callers pick images.
        File file = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return new File("");
        }
    }
}
