/*
 * Checks end to end that the manifest's launcher entry starts HomeActivity and that its study
 * button leads to a split screen listing the title's questions. The test writes a product manifest
 * and one sample's questions file under the app's files directory and points WebServiceManager at
 * a server address that no longer answers. It then resolves and builds the launcher activity,
 * follows the started intent by hand into SplitScreenActivity, and drives the main looper until
 * the question list has loaded.
 */
package com.telbeza.testzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telbeza.testzapp.activities.HomeActivity;
import com.telbeza.testzapp.api.WebServiceManager;
import com.telbeza.testzapp.splitscreen.SplitScreenActivity;
import com.telbeza.testzapp.stubs.VendorServerStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final VendorServerStandIn server = new VendorServerStandIn();

    @After
    public void tearDown() {
        System.clearProperty(WebServiceManager.SERVER_URL_PROPERTY);
    }

    @Test
    public void manifestLauncherStartsHomeActivity_whoseStudyOpensTheTitlesQuestions() throws Exception {
        // The title is in place and the vendor's server is out of reach.
        server.start(folder.getRoot());
        // The property is set while the server is running, so it holds a real address; stopping
        // the server right after leaves nothing answering there.
        System.setProperty(WebServiceManager.SERVER_URL_PROPERTY, server.url());
        server.stop();
        Application app = RuntimeEnvironment.getApplication();
        File titles = new File(app.getFilesDir(), "titles");
        // The sample is named "s", so its questions file lives under the folder
        // "sample/testzapp.s".
        write(new File(titles, "testzapp.manifest"), "{\"currentEdition\":\"2025\",\"sample\":\"s\","
                + "\"editions\":[{\"name\":\"2025\",\"displayName\":\"Cardiology 2025\"}]}");
        // Ids 17 and 3 are written in that order, yet the list below expects "Three?" first, so
        // rows are ordered by id rather than by file order.
        write(new File(titles, "sample/testzapp.s/meta/questions.json"),
                "{\"17\":" + question("Seventeen?") + ",\"3\":" + question("Three?") + "}");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The launcher activity is resolved from the manifest, not named, so the test also checks
        // the manifest's launcher declaration.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);

        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();

        assertTrue(activity instanceof HomeActivity);
        assertSame(activity.getApplication(), TestZappApplication.getAppInstance());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPurchase).getVisibility());
        activity.findViewById(R.id.btnStudy).performClick();
        // Robolectric only records the started intent; the test builds SplitScreenActivity from it
        // itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        SplitScreenActivity study = Robolectric.buildActivity(SplitScreenActivity.class, next).setup().get();
        // Polls for up to 500 × 10 ms, about 5 s, for the title API to be set, draining the main
        // looper on each pass so posted results are delivered.
        for (int i = 0; i < 500 && study.skyscapeTitleAPI == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more second of looper time lets the list fragment fill in once the title API is
        // there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View list = study.getFragmentManager().findFragmentById(R.id.topic_list_fragment).getView();
        assertEquals("Cardiology 2025", ((TextView) list.findViewById(R.id.question_list_title)).getText().toString());
        ListView rows = list.findViewById(R.id.question_list);
        assertEquals(Arrays.asList("1. Three?", "2. Seventeen?"),
                Arrays.asList(rows.getAdapter().getItem(0), rows.getAdapter().getItem(1)));
    }

    /**
     * Builds a one-option question whose text is wrapped in <p>; the rows compare against plain
     * text such as "1. Three?".
     */
    private static String question(String text) {
        return "{\"complexity\":\"1\",\"typeid\":\"1\",\"questionHTML\":\"<p>" + text + "</p>\",\"optExplHTML\":\"\","
                + "\"Layout\":\"\",\"numberOfOptions\":\"1\",\"chA\":\"x\",\"ans\":\"A\"}";
    }

    private static void write(File file, String text) throws Exception {
        // Creates the missing folders, such as "titles", before writing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
