/*
 * Checks three static information screens reached from the options tab. Every view id in the
 * content tree is collected, and each id starting with "tv_" is taken as an answer text whose
 * heading is the same id without that prefix. Tapping a heading twice must first show only its own
 * text and then hide it again. The home arrow must then start MainActivity with showSecondFragment
 * set to "true".
 */
package com.alrero.datatrix.optionfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** FAQs, privacy policy and terms: each heading "x" shows and hides its own text "tv_x". */
public class InfoScreensTest extends AppTestCase {

    /**
     * Walks the tree depth first and adds the resource names of views with a positive id, skipping
     * the toolbar; views without an id are not added, but their children are still visited.
     */
    private static void collectIds(View view, List<String> names) {
        if (view.getId() > 0 && view.getId() != R.id.toolbar) {
            names.add(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectIds(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    private static void headingsToggleTheirOwnText(Activity screen) {
        List<String> names = new ArrayList<>();
        collectIds(screen.findViewById(android.R.id.content), names);
        List<View> texts = new ArrayList<>();
        for (String name : names) {
            if (name.startsWith("tv_")) {
                texts.add(screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName())));
            }
        }
        // Requires more than eight texts, so a scan that found almost nothing cannot let the loops
        // below pass trivially.
        assertTrue(texts.size() > 8);
        for (View text : texts) {
            // substring(3) drops the "tv_" prefix, so a text named "tv_x" pairs with the heading
            // "x".
            String heading = screen.getResources().getResourceEntryName(text.getId()).substring(3);
            assertTrue(heading, names.contains(heading));
            int id = screen.getResources().getIdentifier(heading, "id", screen.getPackageName());
            for (int tap = 0; tap < 2; tap++) {
                click(screen, id);
                idleUntil("tap handled", () -> true);
                for (View other : texts) {
                    // After the first tap only this heading's text is visible and every other text
                    // is gone; after the second tap all are gone, which is also the state the next
                    // heading starts from.
                    assertEquals(heading, other == text && tap == 0 ? View.VISIBLE : View.GONE, other.getVisibility());
                }
            }
        }
        shadowOf(screen).clickMenuItem(android.R.id.home);
        Intent up = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertEquals("true", up.getStringExtra("showSecondFragment"));
    }

    @Test
    public void faqsPrivacyPolicyAndTermsFromTheOptionsTab() throws Exception {
        signUpCustomer();
        MainActivity main = OptionsTab.open();
        headingsToggleTheirOwnText(launch(FAQsAct.class, OptionsTab.tap(main, R.id.tv_faq)));
        headingsToggleTheirOwnText(launch(PrivacyPolicyAct.class, OptionsTab.tap(main, R.id.tv_privacy_policy)));
        headingsToggleTheirOwnText(launch(TermsOfServiceAct.class, OptionsTab.tap(main, R.id.tv_terms_of_service)));
    }
}
