/*
 * Inflates each generated view binding by reflection and checks the result in two groups. Classes
 * in `merged` are inflated through the two-argument inflate(LayoutInflater, ViewGroup), and their
 * root must be the parent passed in. Classes in `rooted` are inflated through the three-argument
 * inflate with attach set to true, so their root must become a child of that parent. In both
 * groups every public field of the binding has to hold a View. The test ends by checking that
 * bind() on an empty layout throws and that the message names the missing ID.
 */
package com.telbeza.testzapp.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesItsLayoutAndFindsItsViews() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // These bindings return the passed parent itself as their root, which is why the check
        // below uses assertSame against `parent`.
        Class<?>[] merged = {QuestionToolbarFooterBinding.class, QuestionToolbarFooterNewBinding.class,
                QuestionToolbarHeaderBinding.class, ToolbarContactSupportBinding.class,
                ToolbarHeaderBinding.class, ToolbarSearchResetDeleteBinding.class};
        // These bindings inflate a root of their own; attaching it makes the parent reachable only
        // through getRoot().getParent().
        Class<?>[] rooted = {MatchColumnSelectedOptionBinding.class, SpinnerDropdownItemBinding.class,
                SpinnerItemBinding.class, SpinnerNothingSelectedBinding.class,
                SpinnerProfessionNothingSelectedBinding.class, SpinnerProficiencyNothingSelectedBinding.class,
                SpinnerTextStyleBinding.class, SpinnerTextStyleNotBoldBinding.class,
                SpinnerTextStyleWhiteBinding.class, ToolBarNavigationBinding.class,
                UpdatedQuizResultSubcategoriesSpinnerBinding.class};
        for (Class<?> c : merged) {
            FrameLayout parent = new FrameLayout(activity);
            // The inflate method is static, so the receiver passed to invoke is null.
            ViewBinding b = (ViewBinding) c.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                    .invoke(null, inflater, parent);
            assertSame(parent, b.getRoot());
            assertFieldsAreViews(b);
        }
        for (Class<?> c : rooted) {
            FrameLayout parent = new FrameLayout(activity);
            // The final true attaches the inflated root to `parent`, and the check two lines down
            // relies on that.
            ViewBinding b = (ViewBinding) c.getMethod("inflate", LayoutInflater.class, ViewGroup.class,
                    boolean.class).invoke(null, inflater, parent, true);
            assertSame(parent, b.getRoot().getParent());
            assertFieldsAreViews(b);
        }
        try {
            // A bare FrameLayout holds none of the IDs the binding requires, so bind must throw
            // before fail() is reached.
            ToolbarHeaderBinding.bind(new FrameLayout(activity));
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.telbeza.testzapp:id/layout_header_outer",
                    e.getMessage());
        }
    }

    /**
     * getFields returns only public fields, which are the binding's view references. The assertion
     * message joins the class and field name, so a failure points at the exact binding.
     */
    private static void assertFieldsAreViews(ViewBinding b) throws IllegalAccessException {
        for (Field f : b.getClass().getFields())
            assertTrue(b.getClass().getSimpleName() + "." + f.getName(), f.get(b) instanceof View);
    }
}
