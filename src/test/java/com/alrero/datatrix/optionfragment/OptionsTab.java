package com.alrero.datatrix.optionfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.parse.ParseUser;

import org.robolectric.RuntimeEnvironment;

/** The options tab as the user reaches it: MainActivity opened on its second tab, user pinned. */
public final class OptionsTab {
    private OptionsTab() {
    }

    public static MainActivity open() throws Exception {
        // Pinned before launch so the user is already in the local datastore while MainActivity
        // starts.
        ParseUser.getCurrentUser().pin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The extra is the string "true", not a boolean.
        intent.putExtra("showSecondFragment", "true");
        MainActivity main = AppTestCase.launch(MainActivity.class, intent);
        // Lets the pager settle on the requested page before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 is the second tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        return main;
    }

    /** Taps an option and returns the screen it started (null if none). */
    public static Intent tap(MainActivity main, int option) {
        AppTestCase.click(main, option);
        // Idles so the click's handler has run and its started screen is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return AppTestCase.nextStarted(main);
    }

    /**
     * Both the action bar's up arrow and the back key lead from the screen back to this tab, in
     * place of the MainActivity beneath, and close the screen.
     */
    public static void assertUpAndBackReturn(Activity screen) {
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
        // Back is pressed after up has already finished the screen; each must start MainActivity,
        // so two intents are expected.
        screen.onBackPressed();
        for (int i = 0; i < 2; i++) {
            Intent home = AppTestCase.nextStarted(screen);
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("true", home.getStringExtra("showSecondFragment"));
            // Only the CLEAR_TOP bit is checked, so other flags may be set; it brings back the
            // existing MainActivity instead of stacking another.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }
}
