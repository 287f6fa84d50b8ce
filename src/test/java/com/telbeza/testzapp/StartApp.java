package com.telbeza.testzapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbeza.testzapp.api.WebServiceManager;
import com.telbeza.testzapp.stubs.VendorServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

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
        server.start(data.isDirectory() ? data : Files.createTempDirectory("testzapp").toFile());
        System.setProperty(WebServiceManager.SERVER_URL_PROPERTY, server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            String name = app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
            Activity activity = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
            for (int i = 0; i < 30 && server.requests().isEmpty(); i++) {
                Thread.sleep(100);
            }
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            print(activity.getWindow().getDecorView());
            System.out.println("== the stand-in server answered: " + server.requests());
        } finally {
            server.stop();
            System.clearProperty(WebServiceManager.SERVER_URL_PROPERTY);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ProgressBar) {
            ProgressBar bar = (ProgressBar) view;
            System.out.println("ProgressBar: " + bar.getProgress() + " of " + bar.getMax());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
