package com.alrero.datatrix.userauthorization;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.MainActivity;
import com.parse.ParseUser;

import org.junit.Test;

public class DispatchActivityTest extends AppTestCase {

    @Test
    public void newUserIsSentToTheLandingPage() {
        DispatchActivity dispatch = launch(DispatchActivity.class, null);
        idleUntilStarted(dispatch, LandingPageActivity.class);
    }

    @Test
    public void signedInUserIsSentHomeAsExisting() throws Exception {
        signUpCustomer();
        DispatchActivity dispatch = launch(DispatchActivity.class, null);
        idleUntilStarted(dispatch, MainActivity.class);
        Intent home = nextStarted(dispatch);
        assertEquals("existing", home.getStringExtra("type"));
        ParseUser.logOut();
    }
}
