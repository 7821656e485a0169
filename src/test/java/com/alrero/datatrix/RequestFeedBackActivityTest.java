/*
 * Exercises the feedback screen: face ratings, problem checkboxes, the store-rating follow-up,
 * refusals through cancel, back and toolbar up, and a failed save. askedForFeedback makes a
 * signed-in customer whose server record has requestFeedback true. savedFeedBack polls until
 * exactly the given number of FeedBack objects point at that user and returns them oldest first,
 * so index i is the save numbered i + 1. Every successful path is also checked for clearing
 * requestFeedback on the server.
 */
package com.alrero.datatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RequestFeedBackActivityTest extends AppTestCase {

    @Test
    public void poorRatingWithProblemsIsSavedAndGoesHome() throws Exception {
        ParseUser user = askedForFeedback();
        RequestFeedBackActivity screen = launch(RequestFeedBackActivity.class, null);
        // The middle face opens the problems panel, and its rating is stored as "3.0".
        click(screen, R.id.iv_meh);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_poor_service).getVisibility());
        click(screen, R.id.cb_late_delivery);
        click(screen, R.id.cb_payment_issue);
        ((EditText) screen.findViewById(R.id.et_suggestion)).setText("Call before coming");
        click(screen, R.id.btn_give_feedback);
        idleUntilToast("Thank you for your feedback!");
        idleUntilStarted(screen, MainActivity.class);

        JSONObject feedBack = savedFeedBack(user, 1).getJSONObject(0);
        // Ratings are stored as strings.
        assertEquals("3.0", feedBack.getString("ratingGiven"));
        assertEquals("Call before coming", feedBack.getString("suggestion"));
        assertTrue(feedBack.getBoolean("delayedDelivery") && feedBack.getBoolean("paymentIssue"));
        // getBoolean throws on a missing key, so unticked problems must be stored as false, not
        // left out.
        assertFalse(feedBack.getBoolean("wrongMedicine") || feedBack.getBoolean("rudeChemist")
                || feedBack.getBoolean("rudeDeliveryBoy"));
        idleUntil("requestFeedback cleared", () -> !ServerRead.user(user.getObjectId()).getBoolean("requestFeedback"));
    }

    @Test
    public void oneFaceAtATimeAndTopRatingAsksForAStoreRating() throws Exception {
        ParseUser user = askedForFeedback();
        RequestFeedBackActivity screen = launch(RequestFeedBackActivity.class, null);
        click(screen, R.id.iv_frowny);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_poor_service).getVisibility());
        // The faces are exclusive: picking the smiley deselects the frowny and hides the problems
        // panel.
        click(screen, R.id.iv_smiley);
        assertFalse(screen.findViewById(R.id.iv_frowny).isSelected());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_poor_service).getVisibility());
        // Tapping the selected face again clears it, leaving no rating, so the send is refused.
        click(screen, R.id.iv_smiley);
        assertFalse(screen.findViewById(R.id.iv_smiley).isSelected());
        click(screen, R.id.btn_give_feedback);
        idleUntilToast("Please select a rating");

        click(screen, R.id.iv_frowny);
        // Frowny then smiley leaves only the smiley selected: rating "5.0", and the store-rating
        // panel appears instead of a return home.
        click(screen, R.id.iv_smiley);
        click(screen, R.id.btn_give_feedback);
        idleUntil("store-rating panel", () -> screen.findViewById(R.id.layout_rate_play_store).getVisibility() == View.VISIBLE);
        JSONObject feedBack = savedFeedBack(user, 1).getJSONObject(0);
        assertEquals("5.0", feedBack.getString("ratingGiven"));
        // An empty suggestion is stored as a fixed placeholder text.
        assertEquals("NO FEEDBACK TYPED", feedBack.getString("suggestion"));
        idleUntil("requestFeedback cleared", () -> !ServerRead.user(user.getObjectId()).getBoolean("requestFeedback"));

        click(screen, R.id.btn_accept_rating);
        // Accepting opens the store page through a market: address.
        assertEquals("market://details?id=com.alrero.datatrix", nextStarted(screen).getDataString());
        click(screen, R.id.btn_reject_rating);
        idleUntilStarted(screen, MainActivity.class);
        nextStarted(screen);
        screen.onBackPressed();
        idleUntilStarted(screen, MainActivity.class);
        // Reject and back both return home without a second save, so exactly one FeedBack exists.
        assertEquals(1, ServerRead.ofUser("FeedBack", user.getObjectId()).length());
    }

    @Test
    public void cancelBackAndUpStoreTheRefusal() throws Exception {
        ParseUser user = askedForFeedback();
        RequestFeedBackActivity screen = launch(RequestFeedBackActivity.class, null);
        // Cancel stores a refusal whose suggestion is a fixed text.
        click(screen, R.id.btn_cancel_feedback);
        idleUntilToast("We hope you will rate us the next time so we may improve");
        idleUntilStarted(screen, MainActivity.class);
        nextStarted(screen);
        assertEquals("USER HAS REFUSED TO GIVE RATING", savedFeedBack(user, 1).getJSONObject(0).getString("suggestion"));
        idleUntil("requestFeedback cleared", () -> !ServerRead.user(user.getObjectId()).getBoolean("requestFeedback"));

        ((EditText) screen.findViewById(R.id.et_suggestion)).setText("Too slow");
        // Back stores a second FeedBack, carrying the typed text as its suggestion.
        screen.onBackPressed();
        idleUntilStarted(screen, MainActivity.class);
        nextStarted(screen);
        assertEquals("Too slow", savedFeedBack(user, 2).getJSONObject(1).getString("suggestion"));

        // The up arrow is the toolbar's ImageButton child; clicking it stores a third FeedBack.
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idleUntilStarted(screen, MainActivity.class);
        JSONObject refusal = savedFeedBack(user, 3).getJSONObject(2);
        assertEquals("Too slow", refusal.getString("suggestion"));
        // Refusals carry no ratingGiven at all.
        assertFalse(refusal.has("ratingGiven"));
    }

    @Test
    public void failedSaveKeepsTheScreenAndTheRequest() throws Exception {
        ParseUser user = askedForFeedback();
        RequestFeedBackActivity screen = launch(RequestFeedBackActivity.class, null);
        // Changing the password on the server ends the session, so the screen's save fails.
        expireSession(user);
        click(screen, R.id.iv_meh);
        click(screen, R.id.btn_give_feedback);
        idleUntilToast("Error sending feedback, please try again");
        assertEquals(null, nextStarted(screen));
        // After the failure no screen opens and requestFeedback stays true on the server.
        assertTrue(ServerRead.user(user.getObjectId()).getBoolean("requestFeedback"));
    }

    private static ParseUser askedForFeedback() throws Exception {
        ParseUser user = signUpCustomer();
        user.put("requestFeedback", true);
        user.save();
        // Clearing earlier toasts means later toast checks see only this screen's.
        ShadowToast.reset();
        return user;
    }

    private static JSONArray savedFeedBack(ParseUser user, int count) throws Exception {
        // The count must match exactly; one that overshoots never matches, and the wait times out
        // after 30 seconds.
        idleUntil(count + " FeedBack saved", () -> ServerRead.ofUser("FeedBack", user.getObjectId()).length() == count);
        return ServerRead.ofUser("FeedBack", user.getObjectId());
    }
}
