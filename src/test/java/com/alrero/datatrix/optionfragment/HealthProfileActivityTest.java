/*
 * Checks the health-profile screen against the user's healthProfile field, an array of one-key
 * objects for name, age, gender and blood group. Stored values fill the text fields and spinners,
 * and edits are written back in the same shape. A user with no such field sees empty text and each
 * spinner at position 0.
 */
package com.alrero.datatrix.optionfragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.R;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.junit.Test;

public class HealthProfileActivityTest extends AppTestCase {

    private static Spinner spinner(HealthProfileActivity screen, int id) {
        return (Spinner) screen.findViewById(id);
    }

    @Test
    public void storedProfileIsShownAndSavedFromTheOptionsTab() throws Exception {
        ParseUser user = signUpCustomer();
        user.put("healthProfile", new JSONArray("[{\"name\":\"Asha\"},{\"age\":\"34\"},{\"gender\":\"Female\"},"
                + "{\"bloodGroup\":\"AB+\"}]"));
        user.save();
        HealthProfileActivity screen = launch(HealthProfileActivity.class,
                OptionsTab.tap(OptionsTab.open(), R.id.tv_health_profile));
        // The profile is loaded after launch, so age is the value waited on; once it reads 34, the
        // other fields are checked without waiting again.
        idleUntil("profile shown", () -> text(screen, R.id.et_age).equals("34"));
        assertEquals("Asha", text(screen, R.id.et_name));
        assertEquals("Female", spinner(screen, R.id.spinner_gender).getSelectedItem());
        assertEquals("AB+", spinner(screen, R.id.spinner_blood_group).getSelectedItem());

        ((EditText) screen.findViewById(R.id.et_age)).setText("35");
        // The stored array below expects "O+" here, so position 7 of the blood-group spinner must
        // hold that label.
        spinner(screen, R.id.spinner_blood_group).setSelection(7);
        click(screen, R.id.btn_save);
        idleUntilToast("Profile has been updated");
        JSONArray stored = ParseQuery.getQuery(ParseUser.class).get(user.getObjectId()).getJSONArray("healthProfile");
        // Only age and blood group were changed, so the name and gender entries must come back
        // unchanged and in their original order.
        assertEquals("[{\"name\":\"Asha\"},{\"age\":\"35\"},{\"gender\":\"Female\"},{\"bloodGroup\":\"O+\"}]",
                stored.toString());
    }

    @Test
    public void userWithoutAProfileStartsBlank() throws Exception {
        signUpCustomer();
        ParseUser.getCurrentUser().pin();
        HealthProfileActivity screen = launch(HealthProfileActivity.class, null);
        // The condition is already true, so this idles only as far as idleUntil goes before its
        // first check.
        idleUntil("loaded", () -> true);
        assertEquals("", text(screen, R.id.et_name));
        assertEquals("", text(screen, R.id.et_age));
        assertEquals(0, spinner(screen, R.id.spinner_gender).getSelectedItemPosition());
        assertEquals(0, spinner(screen, R.id.spinner_blood_group).getSelectedItemPosition());
    }
}
