package com.telbeza.testzapp.repository.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * File helpers for the title and manifest stores. Paths are absolute.
 */
public class FileUtils {

    /**
     * Creates the folder and its parents when missing; true when it exists afterwards.
     */
    public static boolean checkAndCreateDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes a file, or a folder with everything in it; true when nothing is left at the path.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean checkIfExist(String path) {
        return new File(path).exists();
    }

    /**
     * The whole file as UTF-8 text.
     */
    public static String readFile(Context context, String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Replaces the file with the text (UTF-8), creating its folder when missing.
     */
    public static void writeFile(String path, String text) throws IOException {
        File file = new File(path);
        checkAndCreateDirectory(file.getParent());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
