/*
 * Checks that, after being cleared, the current download entity is rebuilt for the title just
 * written. It also checks that the same instance is returned until it is replaced. Setting it
 * stores it as JSON in the package-named shared preferences.
 */
package com.telbeza.testzapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telbeza.testzapp.models.DownloadEntity;
import com.telbeza.testzapp.repository.SkyscapeTitleManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {
    @Test
    public void downloadEntityIsMadeForTheDownloadedTitleAndKeptUntilReplaced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SkyscapeTitleManagerTest.writeTitle(app, "{}");
        // Clearing it forces the next get to build a new entity.
        PrefUtils.setCurrentDownloadEntity(null);

        DownloadEntity entity = PrefUtils.getCurrentDownloadEntity();
        assertEquals("sample", entity.getTitle().getSample());
        entity.setDownloadId(42);
        // A change made without calling set still shows, because the same object is returned.
        assertSame(entity, PrefUtils.getCurrentDownloadEntity());
        PrefUtils.setCurrentDownloadEntity(entity);
        // The stored JSON must now include the new download id.
        assertTrue(app.getSharedPreferences(app.getPackageName(), 0).getString("CurrentDownloadEntity", "").contains("\"downloadId\":42"));
    }
}
