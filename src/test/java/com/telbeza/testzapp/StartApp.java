/*
 * Runs the launcher activity under Robolectric against VendorServerStandIn, does the system's part
 * of any title download, then walks the visible view tree and prints its texts and progress bars.
 * The server address goes in through a system property that is set before launch and cleared at
 * the end. completeDownload must run after the activity is set up, because it waits for the
 * request the app enqueues.
 */
package com.telbeza.testzapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbeza.testzapp.api.WebServiceManager;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.stubs.VendorServerStandIn;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app as its host does and prints what its screen shows:
 * {@code mvn -B test -Dtest=StartApp [-Dtestzapp.data=FOLDER]}. The stand-in server serves
 * FOLDER (default stubs/data, else an empty one) in place of the vendor's servers.
 * Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("testzapp.data", "stubs/data"));
        VendorServerStandIn server = new VendorServerStandIn();
        // A missing or non-folder path falls back to a fresh empty temporary folder, so the server
        // always has something to serve.
        server.start(data.isDirectory() ? data : Files.createTempDirectory("testzapp").toFile());
        System.setProperty(WebServiceManager.SERVER_URL_PROPERTY, server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // Resolving the launcher intent starts whatever activity the manifest declares,
            // without naming it here.
            String name = app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
            Activity activity = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
            completeDownload(app, server);
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            print(activity.getWindow().getDecorView());
            System.out.println("== the stand-in server answered: " + server.requests());
        } finally {
            server.stop();
            System.clearProperty(WebServiceManager.SERVER_URL_PROPERTY);
        }
    }

    /**
     * The host's part of the title download: Android's DownloadManager (Robolectric's shadow) only
     * records the request, so the zip is fetched from the stand-in into the request's destination
     * and the request marked complete; then the app extracts it.
     */
    private static void completeDownload(Application app, VendorServerStandIn server) throws Exception {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Waits up to 50 idles of 100 ms, about 5 s, for the app to enqueue a download.
        for (int i = 0; i < 50 && downloads.getRequestCount() == 0; i++) {
            idle();
        }
        // With no request, for example when the app started no download, the copy is skipped and
        // only a final idle runs.
        if (downloads.getRequestCount() > 0) {
            ShadowDownloadManager.ShadowRequest request =
                    shadowOf(downloads.getRequest(PrefUtils.getCurrentDownloadEntity().getDownloadId()));
            File zip = new File(request.getDestination().getPath());
            zip.getParentFile().mkdirs();
            // substring(1) drops the path's leading slash, so the URL joins cleanly only if
            // server.url() ends in one.
            try (InputStream in = new URL(server.url() + request.getUri().getPath().substring(1)).openStream()) {
                Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Total and received sizes are both set to the file's length, so the download reads as
            // fully received.
            request.setTotalSize(zip.length());
            request.setBytesSoFar(zip.length());
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // Waits up to 50 idles for the entity's download status to reach 5 while the app
            // handles the finished file.
            for (int i = 0; i < 50 && PrefUtils.getCurrentDownloadEntity().getDownloadStatus() != 5; i++) {
                idle();
            }
            System.out.println("== download status " + PrefUtils.getCurrentDownloadEntity().getDownloadStatus()
                    + ", title store: " + TitleSchemaHelper.getTitleStorePath(app, PrefUtils.getSkyscapeCustomerId(), false));
        }
        idle();
    }

    private static void idle() throws InterruptedException {
        // The sleep gives background threads time to post their work before the main looper is
        // drained.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so they print with " (disabled)" when disabled; empty texts
        // print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText()
                    + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof ProgressBar) {
            ProgressBar bar = (ProgressBar) view;
            // Prints, for example, "ProgressBar: 40 of 100".
            System.out.println("ProgressBar: " + bar.getProgress() + " of " + bar.getMax());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
