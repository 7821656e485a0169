/*
 * Drives the screen a new sign-up reaches, through its panels and its "how did you hear about us"
 * checkboxes, checking each step against what the backend holds for the user. Each test signs up a
 * fresh customer, launches the screen and clicks through it with the AppTestCase helpers. Saves
 * arrive asynchronously through the main looper, so every server-side check polls ServerRead until
 * the user record shows the expected field. Successful sends, Skip and Cancel all open
 * MainActivity.
 */
package com.alrero.datatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HowItWorksActivityTest extends AppTestCase {
    /**
     * The order matters: the second test pairs BOXES[i] with answers[i], so reordering one list
     * without the other breaks the mapping.
     */
    private static final int[] BOXES = {R.id.cb_flyer, R.id.cb_sms, R.id.cb_referred, R.id.cb_search,
            R.id.cb_corporate, R.id.cb_none_of_the_above};

    @Test
    public void nextShowsThePanelsAndSendSavesTheAnswer() throws Exception {
        // signUpCustomer leaves the user signed in, which home needs before it forwards a "new"
        // user to this screen.
        ParseUser user = signUpCustomer();
        // As RegisterActivity opens home after a sign-up.
        MainActivity home = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", "new").putExtra("wasNewUserReferred", "false"));
        // Home starts this screen on its own; launching from the intent it recorded gives the
        // screen the same extras.
        idleUntilStarted(home, HowItWorksActivity.class);
        HowItWorksActivity screen = launch(HowItWorksActivity.class, nextStarted(home));
        click(screen, R.id.btn_next);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_1).getVisibility());
        // The first Next tap saves didUserSeeHowItWorks on the server; the save is asynchronous,
        // so poll until it shows.
        idleUntil("didUserSeeHowItWorks saved",
                () -> ServerRead.user(user.getObjectId()).optBoolean("didUserSeeHowItWorks"));
        click(screen, R.id.btn_next);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout3).getVisibility());
        // On the third panel Next is hidden, leaving Send and Cancel as the only ways on.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_next).getVisibility());

        click(screen, R.id.cb_sms);
        click(screen, R.id.btn_source_send);
        // Send opens home and saves the answer; the two are awaited separately because their order
        // is not fixed.
        idleUntilStarted(screen, MainActivity.class);
        idleUntil("answer saved",
                () -> "sms".equals(ServerRead.user(user.getObjectId()).optString("userHeardAboutMeditBy")));
    }

    @Test
    public void eachBoxHasItsAnswerAndOnlyOneBoxIsAccepted() throws Exception {
        ParseUser user = signUpCustomer();
        // A null intent makes launch build a plain one with no extras.
        HowItWorksActivity screen = launch(HowItWorksActivity.class, null);
        click(screen, R.id.btn_skip);
        idleUntilStarted(screen, MainActivity.class);
        // Taking the recorded start off the queue means later waits and the null check see only
        // starts made after this point.
        nextStarted(screen);
        click(screen, R.id.btn_source_cancel);
        idleUntilStarted(screen, MainActivity.class);
        nextStarted(screen);

        // With no box ticked, Send gives the same toast as with two ticked.
        click(screen, R.id.btn_source_send);
        idleUntilToast("Please select only one check box");
        ShadowToast.reset();
        click(screen, R.id.cb_flyer);
        click(screen, R.id.cb_referred);
        click(screen, R.id.btn_source_send);
        idleUntilToast("Please select only one check box");
        // A rejected send also unticks every box.
        for (int box : BOXES) {
            assertFalse(((CheckBox) screen.findViewById(box)).isChecked());
        }
        assertEquals(null, nextStarted(screen));

        String[] answers = {"flyers", "sms", "referred", "play store search", "Corporate Tie up", "none of the above"};
        // Each round ticks one box, sends, waits for that box's answer on the server, then unticks
        // it so the next round again has exactly one ticked; e.g. i = 1 ticks cb_sms and expects
        // "sms".
        for (int i = 0; i < BOXES.length; i++) {
            click(screen, BOXES[i]);
            click(screen, R.id.btn_source_send);
            String answer = answers[i];
            idleUntil(answer, () -> answer.equals(ServerRead.user(user.getObjectId()).optString("userHeardAboutMeditBy")));
            click(screen, BOXES[i]);
        }
    }
}
