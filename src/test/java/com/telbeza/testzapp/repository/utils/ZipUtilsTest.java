package com.telbeza.testzapp.repository.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String zip(String... names) throws IOException {
        File zip = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
            }
        }
        return zip.getPath();
    }

    @Test
    public void unzipKeepsFoldersAndRefusesEntriesOutsideTheTarget() throws IOException {
        String dir = folder.getRoot() + "/store";
        ZipUtils.unzip(null, zip("tz.sample/meta/questions.json"), dir);
        assertEquals("tz.sample/meta/questions.json", FileUtils.readFile(null, dir + "/tz.sample/meta/questions.json"));
        try {
            ZipUtils.unzip(null, zip("../evil.txt"), dir);
            fail();
        } catch (IOException expected) {
            assertFalse(new File(folder.getRoot(), "evil.txt").exists());
        }
    }
}
