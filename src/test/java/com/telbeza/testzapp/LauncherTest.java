package com.telbeza.testzapp;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.telbeza.testzapp.activities.HomeActivity;
import com.telbeza.testzapp.api.WebServiceManager;
import com.telbeza.testzapp.stubs.VendorServerStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final VendorServerStandIn server = new VendorServerStandIn();

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(WebServiceManager.SERVER_URL_PROPERTY);
    }

    @Test
    public void manifestLauncherStartsHomeActivityInTheAppClass() throws Exception {
        server.start(folder.getRoot());
        System.setProperty(WebServiceManager.SERVER_URL_PROPERTY, server.url());
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);

        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();

        assertTrue(activity instanceof HomeActivity);
        assertTrue(activity.getApplication() instanceof TestZappApplication);
        assertSame(activity.getApplication(), TestZappApplication.getAppInstance());
    }
}
