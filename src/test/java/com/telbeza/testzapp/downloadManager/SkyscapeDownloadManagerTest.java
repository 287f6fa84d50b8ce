/*
 * Runs title downloads through SkyscapeDownloadManager against a local VendorServerStandIn server
 * that setUp starts on a temp folder. The folder holds the title manifest, the sample edition
 * manifest and a one-entry zip, and the WebServiceManager server URL system property points the
 * code at that server. Robolectric's ShadowDownloadManager records the enqueued request, and
 * completeDownload copies the zip from the server into the request's destination and marks it
 * finished. The tests then poll with await and awaitBroadcast, which idle the main looper between
 * checks, and inspect the sent broadcasts, the stored download entity and the title store.
 */
package com.telbeza.testzapp.downloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import android.widget.ProgressBar;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.api.WebServiceManager;
import com.telbeza.testzapp.activities.HomeActivity;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.repository.models.Title;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.stubs.VendorServerStandIn;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Title download against the stand-in server, with Robolectric's DownloadManager as the host. */
@RunWith(RobolectricTestRunner.class)
public class SkyscapeDownloadManagerTest {
    /**
     * The served title manifest. The first test reads its currentEdition "2025" and sample
     * "sample" back through SkyscapeTitleAPI.
     */
    private static final String MANIFEST = "{\"currentEdition\":\"2025\",\"sample\":\"sample\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final VendorServerStandIn server = new VendorServerStandIn();
    private ShadowDownloadManager downloads;
    private File served;
    private String remotePath;

    @Before
    public void setUp() throws Exception {
        File folder = Files.createTempDirectory("served").toFile();
        // The served files sit under the same relative path that the code requests, and
        // completeDownload asserts the request URI against it.
        remotePath = "download/ota/testzapp/" + app.getString(R.string.productUUID) + "/";
        served = new File(folder, remotePath);
        served.mkdirs();
        write(new File(served, "testzapp.manifest"), MANIFEST);
        // "200" is three bytes in UTF-8; the first test waits for the stored copy to reach exactly
        // that length.
        write(new File(served, "testzapp.sample.manifest"), "200");
        // A zip holding a single questions.json entry. The first test expects that entry to be
        // extracted into the title store.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served, "testzapp.sample.zip")))) {
            zip.putNextEntry(new ZipEntry("testzapp.sample/meta/questions.json"));
            zip.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        server.start(folder);
        // tearDown clears this property again, so a later test class does not keep reaching a
        // stopped server.
        System.setProperty(WebServiceManager.SERVER_URL_PROPERTY, server.url());
        // Clears any download entity left by an earlier test, so getCurrentDownloadEntity reflects
        // only this test's download.
        PrefUtils.setCurrentDownloadEntity(null);
        downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(WebServiceManager.SERVER_URL_PROPERTY);
    }

    @Test
    public void homeActivityRecreatedDuringDownload_extractsOnceAndReadsTheTitle() throws Exception {
        // HomeActivity starts the download on its own: no downloadTitle call is made before
        // waiting for one enqueued request.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> downloads.getRequestCount() == 1);
        // Marking the request running before recreating the activity means the new instance finds
        // a download in progress, which the disabled Study button then shows.
        shadowOf(downloads.getRequest(PrefUtils.getCurrentDownloadEntity().getDownloadId()))
                .setStatus(DownloadManager.STATUS_RUNNING);
        HomeActivity home = controller.recreate().get();
        assertFalse(home.findViewById(R.id.btnStudy).isEnabled());
        // Zero missing bytes makes the reported sizes equal the copied file's length, so the
        // download counts as whole.
        File zip = completeDownload(0);
        File store = new File(TitleSchemaHelper.getTitleStorePath(app, PrefUtils.getSkyscapeCustomerId(), false));
        File editionManifest = new File(store, "testzapp.sample.manifest");
        await(() -> editionManifest.length() == 3);
        // The pause and the extra idle give a duplicate extraction time to broadcast, so the list
        // built below would catch it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // Collects the EXTRACT_STATUS of each ACTION_EXTRACT broadcast in order. Exactly progress
        // followed by complete shows that the recreated activity did not cause a second
        // extraction.
        List<String> extraction = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (SkyscapeDownloadManager.ACTION_EXTRACT.equals(intent.getAction()))
                extraction.add(intent.getStringExtra(SkyscapeDownloadManager.EXTRACT_STATUS));
        }
        assertEquals(Arrays.asList(SkyscapeDownloadManager.EXTRACT_STATUS_PROGRESS,
                SkyscapeDownloadManager.EXTRACT_STATUS_COMPLETE), extraction);
        assertTrue(new File(store, "testzapp.sample/meta/questions.json").isFile());
        // The downloaded zip is deleted once extraction succeeds.
        assertFalse(zip.exists());
        assertEquals(5, PrefUtils.getCurrentDownloadEntity().getDownloadStatus());
        assertEquals(100, ((ProgressBar) home.findViewById(R.id.progressBar)).getProgress());
        assertTrue(home.findViewById(R.id.btnStudy).isEnabled());
        assertEquals("200", new String(Files.readAllBytes(editionManifest.toPath()), StandardCharsets.UTF_8));
        Title title = new SkyscapeTitleAPI(app).getTitle("testzapp");
        assertEquals("2025", title.getCurrentEdition());
        assertEquals("sample", title.getSample());
    }

    @Test
    public void failedManifestDownloadEnqueuesNothing() throws Exception {
        // A second server is started and stopped straight after its URL is taken, so nothing
        // answers at that URL and the manifest fetch fails.
        VendorServerStandIn gone = new VendorServerStandIn();
        gone.start(served);
        System.setProperty(WebServiceManager.SERVER_URL_PROPERTY, gone.url());
        gone.stop();
        new SkyscapeDownloadManager().downloadTitle();
        Intent status = awaitBroadcast(SkyscapeDownloadManager.ACTION_TITLE_MANIFEST_DOWNLOAD);
        // The default of true means a broadcast without the extra also fails this check.
        assertFalse(status.getBooleanExtra(SkyscapeDownloadManager.MANIFEST_DOWNLOAD_STATUS, true));
        assertEquals(0, downloads.getRequestCount());
    }

    @Test
    public void zipShorterThanReportedIsCancelled() throws Exception {
        new SkyscapeDownloadManager().downloadTitle();
        // 4096 missing bytes make the reported total larger than the file; for example, a zip of n
        // bytes is reported as n + 4096, and the code cancels the download instead of extracting.
        File zip = completeDownload(4096);
        awaitBroadcast(SkyscapeDownloadManager.ACTION_DOWNLOAD_CANCELLED);
        assertEquals(2, PrefUtils.getCurrentDownloadEntity().getDownloadStatus());
        assertTrue(zip.exists());
    }

    @Test
    public void failedDownloadIsCancelledOnceAndPollingEnds() throws Exception {
        new SkyscapeDownloadManager().downloadTitle();
        await(() -> downloads.getRequestCount() == 1);
        shadowOf(downloads.getRequest(PrefUtils.getCurrentDownloadEntity().getDownloadId()))
                .setStatus(DownloadManager.STATUS_FAILED);
        awaitBroadcast(SkyscapeDownloadManager.ACTION_DOWNLOAD_CANCELLED);
        // The pause and the idle give the status polling time to send a second cancel if it were
        // still running; a count of exactly one shows that it stopped.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        int cancels = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (SkyscapeDownloadManager.ACTION_DOWNLOAD_CANCELLED.equals(intent.getAction()))
                cancels++;
        }
        assertEquals(1, cancels);
    }

    @Test
    public void brokenZipFailsExtractionAndKeepsTheEditionManifestOut() throws Exception {
        byte[] whole = Files.readAllBytes(new File(served, "testzapp.sample.zip").toPath());
        // Keeps only the first 66 bytes of the served zip, so the archive cannot be extracted. The
        // test then waits for status 2 and checks that the edition manifest was not copied into
        // the store.
        Files.write(new File(served, "testzapp.sample.zip").toPath(), Arrays.copyOf(whole, 66));
        new SkyscapeDownloadManager().downloadTitle();
        completeDownload(0);
        await(() -> PrefUtils.getCurrentDownloadEntity().getDownloadStatus() == 2);
        Thread.sleep(500);
        File store = new File(TitleSchemaHelper.getTitleStorePath(app, PrefUtils.getSkyscapeCustomerId(), false));
        assertFalse(new File(store, "testzapp.sample.manifest").exists());
    }

    @Test
    public void editionIsDownloadedOnlyWhenTheServedOneIsNewer() throws Exception {
        File store = new File(TitleSchemaHelper.getTitleStorePath(app, PrefUtils.getSkyscapeCustomerId(), false));
        store.mkdirs();
        // The stored edition matches the served one, so the code should fetch the manifest and
        // then enqueue nothing.
        write(new File(store, "testzapp.sample.manifest"), "200\n");
        write(new File(served, "testzapp.sample.manifest"), "200\n");
        new SkyscapeDownloadManager().downloadTitle();
        // Waiting for the server to log the manifest request, then pausing, gives any wrongful
        // enqueue time to show up in the request count.
        await(() -> server.requests().contains("GET /" + remotePath + "testzapp.sample.manifest"));
        Thread.sleep(500);
        assertEquals(0, downloads.getRequestCount());

        // A served edition of 300 is newer than the stored 200, so this second run must enqueue
        // the zip.
        write(new File(served, "testzapp.sample.manifest"), "300\n");
        new SkyscapeDownloadManager().downloadTitle();
        await(() -> downloads.getRequestCount() == 1);
    }

    /** The host's part: fetches the enqueued zip from the server into the request's destination. */
    private File completeDownload(int missingBytes) throws Exception {
        await(() -> downloads.getRequestCount() == 1);
        // The request is looked up by the download ID that the code stored in the current download
        // entity.
        long id = PrefUtils.getCurrentDownloadEntity().getDownloadId();
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals("/" + remotePath + "testzapp.sample.zip", request.getUri().getPath());
        File zip = new File(request.getDestination().getPath());
        zip.getParentFile().mkdirs();
        // The leading slash of the request path is dropped before the path is appended to
        // server.url().
        try (InputStream in = new URL(server.url() + request.getUri().getPath().substring(1)).openStream()) {
            Files.copy(in, zip.toPath());
        }
        // Status and sizes are set only after the file is in place, so code that polls the request
        // never sees success before the zip exists.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Both the total size and the bytes so far are the file length plus missingBytes; with 0
        // they match the file, and with 4096 they overstate it.
        request.setTotalSize(zip.length() + missingBytes);
        request.setBytesSoFar(zip.length() + missingBytes);
        return zip;
    }

    private Intent awaitBroadcast(String action) throws Exception {
        // The one-element array lets the lambda hand back the match. Because the loop does not
        // break, the last matching broadcast wins.
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if (action.equals(intent.getAction())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of a looper idle and a 50 ms sleep, about ten seconds in all. The
        // condition is then asserted once more, so running out of time fails the test.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private static void write(File file, String text) throws Exception {
        // Overwrites the file if it already exists, which the last test relies on when it replaces
        // the served edition manifest.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
