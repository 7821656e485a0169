/*
 * Taps log out in MainActivity and follows the screens it starts: the session ends at once,
 * DispatchActivity starts, and with no current user it sends the user on to LandingPageActivity.
 */
package com.alrero.datatrix.optionfragment;

import static org.junit.Assert.assertNull;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.userauthorization.DispatchActivity;
import com.alrero.datatrix.userauthorization.LandingPageActivity;
import com.parse.ParseUser;

import org.junit.Test;

public class LogOutTest extends AppTestCase {

    @Test
    public void logOutSignsOutAndRoutesToLanding() throws Exception {
        signUpCustomer();
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.tv_logout);
        // This is checked straight after the click, before any idling, so the logout must clear
        // the current user synchronously.
        assertNull(ParseUser.getCurrentUser());
        idleUntilStarted(main, DispatchActivity.class);
        DispatchActivity dispatch = launch(DispatchActivity.class, nextStarted(main));
        idleUntilStarted(dispatch, LandingPageActivity.class);
    }
}
