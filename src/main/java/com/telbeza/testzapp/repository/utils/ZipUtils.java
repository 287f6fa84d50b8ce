/*
 * Unpacks a zip file into a folder one entry at a time from a single stream, recreating the entry
 * paths beneath the target folder.
 */
package com.telbeza.testzapp.repository.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Extracts every entry of the zip under dir, keeping the entries' folders.
     */
    public static void unzip(Context context, String zip, String dir) throws IOException {
        File target = new File(dir);
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            // in.read below returns -1 at the end of the current entry, not at the end of the
            // file, so each pass of this loop copies exactly one entry.
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    FileUtils.checkAndCreateDirectory(out.getPath());
                    continue;
                }
                // A file entry can come before, or without, an entry for its folder, so the parent
                // folder is made here. An existing file at the path is overwritten.
                FileUtils.checkAndCreateDirectory(out.getParent());
                try (OutputStream os = new FileOutputStream(out)) {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        os.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
