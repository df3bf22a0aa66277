package com.mm.michat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mm.michat.app.MiChatApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders on storage and the file operations that the screens use. Animations (SVGA)
 * are downloaded into and played from one folder, which the callers name downloadDir,
 * svgaCacheDir and cacheDir. Folder names end in "/".
 */
public class FileUtil {

    private static final String BASE = baseDir(MiChatApplication.getContext());

    public static final String downloadDir = BASE + "svga/";
    public static final String svgaCacheDir = downloadDir;
    public static final String cacheDir = downloadDir;
    /** Where the live rooms' version image is kept. */
    public static final String liveDir = BASE + "live/";
    /** The message keyword list, as the server last sent it. */
    public static final String KEYWORD_FILE_PATH = BASE + "keyword/keywords.json";

    /** The app's own folder on external storage, or in its private files when there is none. */
    private static String baseDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath() + "/";
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    /** The file at path, or null when path is empty or names no file. */
    public static File getFileByPath(String path) {
        return exists(path) ? new File(path) : null;
    }

    /** Deletes a file, or a folder with all that it holds. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void ensureParentDir(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /** Copies the file at srcPath into the folder destDir under its own name. */
    public static void copyFile(String srcPath, String destDir) throws IOException {
        File src = new File(srcPath);
        File dest = new File(destDir, src.getName());
        ensureParentDir(dest);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** What follows the last "." of a name or url, "" when there is none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot < name.lastIndexOf('/') ? "" : name.substring(dot + 1);
    }

    /** A text on one line: line breaks become spaces, and the ends are trimmed. */
    public static String formatText(String text) {
        return text.replaceAll("[\\r\\n]+", " ").trim();
    }
}
