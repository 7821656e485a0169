/*
 * Checks the report-issue dialog from the options tab. A non-blank message is saved as a
 * ParseReportIssue for the user, and a push naming the user is sent. Blank text gives an error
 * toast and keeps the dialog open, and cancel closes it. open taps the option and asserts the
 * dialog is showing before returning it.
 */
package com.alrero.datatrix.dialogfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.optionfragment.OptionsTab;
import com.alrero.datatrix.pojo.ParseReportIssue;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReportIssueFragTest extends AppTestCase {

    private static Dialog open(MainActivity main) {
        OptionsTab.tap(main, R.id.tv_report_issue);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void anIssueIsSavedAndSupportIsNotified() throws Exception {
        ParseUser user = signUpCustomer();
        // Adding the object id makes the name unique, so the push search matches this report even
        // when the backend holds pushes from other tests.
        String name = "Asha " + user.getObjectId();
        user.put("profileName", name);
        user.save();
        Dialog dialog = open(OptionsTab.open());
        ((EditText) dialog.findViewById(R.id.et_report_issue)).setText("My order did not arrive");
        dialog.findViewById(R.id.btn_report_issue).performClick();
        idleUntilToast("Issue has been reported. Thank you!");
        assertFalse(dialog.isShowing());
        // The report is read back through the app's own Parse client, by its user pointer.
        ParseReportIssue issue = ParseQuery.getQuery(ParseReportIssue.class).whereEqualTo("user", user).getFirst();
        assertEquals("My order did not arrive", issue.getString("message"));
        // The push message is the profile name followed by " has reported an issue".
        assertTrue(backendGet("/stub/pushes").contains("\"message\":\"" + name + " has reported an issue\""));
    }

    @Test
    public void blankTextKeepsTheDialogAndCancelClosesIt() throws Exception {
        signUpCustomer();
        Dialog dialog = open(OptionsTab.open());
        ((EditText) dialog.findViewById(R.id.et_report_issue)).setText("  ");
        dialog.findViewById(R.id.btn_report_issue).performClick();
        // A condition that is already true just idles the looper once, so the click's toast gets
        // posted.
        idleUntil("tap handled", () -> true);
        assertEquals("Error, Cannot leave text blank.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        idleUntil("dialog closed", () -> !dialog.isShowing());
    }
}
