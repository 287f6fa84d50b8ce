/*
 * writeTitle places a product manifest and a sample questions file at the paths TitleSchemaHelper
 * gives. The test then connects a SkyscapeTitleManager and checks that connect finishes on the
 * main looper with isConnected already true. It goes on to read the title fields, the billing
 * product lists, a scaled logo, one question and the sorted catalog through the connected API.
 */
package com.telbeza.testzapp.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.telbeza.testzapp.activities.BaseActivity;
import com.telbeza.testzapp.inapp.BillingUtilsKt;
import com.telbeza.testzapp.managers.CatalogManager;
import com.telbeza.testzapp.repository.models.Product;
import com.telbeza.testzapp.repository.models.Title;
import com.telbeza.testzapp.repository.utils.FileUtils;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SkyscapeTitleManagerTest {
    /** The product manifest of docs-formats.md: two editions, a one-time option and a subscription. */
    public static final String MANIFEST = ("{'currentEdition':'2025','sample':'sample','editions':["
            + "{'name':'2025','displayName':'Study and Quiz 2025','inAppProducts':[{'productId':'tz_2025','type':'inapp','price':'$19.99'}]},"
            + "{'name':'2024','displayName':'Study and Quiz 2024','inAppProducts':[{'productId':'tz_2024','type':'inapp','price':'$9.99'}]}],"
            + "'inAppSubscriptions':[{'productId':'tz_2025','type':'inapp','price':'$19.99'},{'productId':'tz_monthly','type':'subs','price':'$2.99'}],"
            + "'inAppHeader':'Unlock','inAppSubHeader':'Pick a plan','termsAndConditions':'Renews monthly',"
            + "'featureList':['2,000 questions','Timed exams']}").replace('\'', '"');

    /**
     * The manifest goes under the manifest store, and the questions go under the title store for
     * customer "any". Single quotes in `questions` are turned into double quotes.
     */
    public static void writeTitle(Application app, String questions) throws Exception {
        String store = TitleSchemaHelper.getTitleManifestStorePath(app);
        FileUtils.writeFile(store + "/testzapp.manifest", MANIFEST);
        FileUtils.writeFile(TitleSchemaHelper.getTitleStorePath(app, "any", false) + "/testzapp.sample/meta/questions.json",
                questions.replace('\'', '"'));
    }

    @Test
    public void connectLoadsTheDownloadedTitleOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A single question, id 7, with two lettered choices; the test later reads choice A as
        // "yes".
        writeTitle(app, "{'7':{'complexity':'1','typeid':'1','questionHTML':'Q','optExplHTML':'R','Layout':'L',"
                + "'numberOfOptions':'2','chA':'yes','chB':'no','ans':'A'}}");
        File logo = new File(TitleSchemaHelper.getTitleStorePath(app, "any", false), "testzapp.sample/logo/PosterImage.png");
        logo.getParentFile().mkdirs();
        // A 600 by 900 PNG. The logo check below expects 200 by 300, a third of each side.
        ImageIO.write(new BufferedImage(600, 900, BufferedImage.TYPE_INT_RGB), "png", logo);

        // A one-element array lets the anonymous callback record its result.
        final boolean[] connected = {false};
        final SkyscapeTitleManager manager = new SkyscapeTitleManager(app);
        manager.connect(new ConnectionCallback() {
            @Override public void onConnected() {
                // True only when the callback runs on the main looper and the manager already
                // reports connected inside it.
                connected[0] = Looper.myLooper() == Looper.getMainLooper() && manager.isConnected();
            }
            @Override public void onDisconnected() {
            }
        });
        // connect does not finish synchronously, so the manager is not yet connected here.
        assertFalse(manager.isConnected());
        // Polls for up to 500 rounds of 10 ms, idling the main looper each time so the posted
        // callback can run.
        for (int i = 0; i < 500 && !connected[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(connected[0]);
        SkyscapeTitleAPI api = manager.getTitleManager();

        Title title = api.getTitle("testzapp");
        assertEquals("tz_2025", title.getCurrentEditionInAppProductID());
        assertEquals("$19.99", title.getCurrentEditionInAppPrice());
        assertEquals("Study and Quiz 2025", title.getCurrentEditionDisplayName());
        assertEquals(Arrays.asList("2,000 questions", "Timed exams"), title.getFeatureList());
        // BillingUtilsKt reads its lists from this static title. tz_2025 also appears in
        // inAppSubscriptions, but with type inapp, and the subscription list holds only
        // tz_monthly.
        BaseActivity.title = title;
        assertEquals(Arrays.asList("tz_2025", "tz_2024"), BillingUtilsKt.getInAppProductList());
        assertEquals(Arrays.asList("tz_monthly"), BillingUtilsKt.getInAppSubscriptionList());

        // The logo is scaled for the screen: a third at the default mdpi.
        Bitmap bitmap = api.getTitleLogoFromContents("any", "testzapp.sample", false);
        assertEquals(200, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
        assertEquals("yes", api.getQuestion(7).getOptions().get("A"));

        // With no catalog.json written yet, the catalog has no products.
        assertTrue(api.getCatalog().getProducts().isEmpty());
        FileUtils.writeFile(TitleSchemaHelper.getTitleManifestStorePath(app) + "/catalog.json",
                "{'products':[{'name':'zoology','description':'Z'},{'name':'Anatomy'}]}".replace('\'', '"'));
        // "Anatomy" sorts before "zoology", so the second product is zoology with description "Z".
        Product[] products = CatalogManager.getInstance(app).getSortedCatalogProducts();
        assertEquals("Anatomy", products[0].getName());
        assertEquals("Z", products[1].getDescription());
    }
}
