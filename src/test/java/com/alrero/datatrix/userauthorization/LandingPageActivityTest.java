/*
 * Checks that the landing page's two buttons start the login screen and the phone-number
 * verification screen, reading each started intent right after its click.
 */
package com.alrero.datatrix.userauthorization;

import static org.junit.Assert.assertEquals;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.R;

import org.junit.Test;

public class LandingPageActivityTest extends AppTestCase {

    @Test
    public void choicesOpenLoginAndPhoneVerification() {
        LandingPageActivity landing = launch(LandingPageActivity.class, null);
        click(landing, R.id.btn_login);
        assertEquals(LoginActivity.class.getName(), nextStarted(landing).getComponent().getClassName());
        click(landing, R.id.btn_sign_up);
        assertEquals(VerifyNumberActivity.class.getName(), nextStarted(landing).getComponent().getClassName());
    }
}
