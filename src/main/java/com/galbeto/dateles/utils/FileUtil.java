package com.galbeto.dateles.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * File helpers: MIME type by extension, the app's own folders, and content Uris as files.
 */
public class FileUtil {
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        String[][] types = {{"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"},
                {"gif", "image/gif"}, {"webp", "image/webp"}, {"bmp", "image/bmp"},
                {"mp4", "video/mp4"}, {"3gp", "video/3gpp"}, {"mov", "video/quicktime"},
                {"mkv", "video/x-matroska"}, {"webm", "video/webm"}, {"avi", "video/x-msvideo"}};
        for (String[] type : types) {
            MIME_TYPES.put(type[0], type[1]);
        }
    }

    /** The MIME type of a path or URL from its extension (query ignored); the wildcard if unknown. */
    public static String getMIMEType(String urlOrPath) {
        String path = urlOrPath == null ? "" : urlOrPath.split("[?#]")[0];
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MIME_TYPES.get(ext);
        return type == null ? "*/*" : type;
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
