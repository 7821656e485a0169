/*
 * Lets the signed-in Parse user view and edit a health profile of name, age, gender and blood
 * group. onCreate finds the views and fills both spinners. It then reads the user from the local
 * datastore and copies the four entries of its healthProfile array into the form. The save button
 * writes the form back into the same four JSON objects, stores them as a new healthProfile array
 * on the current user and saves it in the background. Load and save share the array order name,
 * age, gender, blood group, so both must change together.
 */
package com.alrero.datatrix.optionfragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthProfileActivity extends MeditActivity {

    private EditText etName;
    private EditText etAge;
    private Toolbar toolbar;

    private String bloodSugar;

    private String name, age, gender, bloodGroup, allergies;

    private Spinner sBloodGroup, sGender;

    private ProgressDialog loadProgress, saveProgress,mProgressDialog;

    private Button btnSave;

    private LinearLayout lName, lAge, lBloodGroup, lGender;

    private final String TAG = "healthProfAct";

    private ParseUser currentUser;

    /**
     * Each is a single-key object for one profile entry. They are created empty in onCreate so
     * that a save works even when nothing was loaded. When a profile exists they are replaced by
     * the loaded objects, so a save then updates those same instances.
     */
    private JSONObject jName, jAge, jBloodGroup, jGender, jAllergies, jBloodSugar;
    private JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_profile);

        lName = (LinearLayout) findViewById(R.id.layout_name);
        lAge = (LinearLayout) findViewById(R.id.layout_age);
        lBloodGroup = (LinearLayout) findViewById(R.id.layout_blood_group);
        btnSave = (Button) findViewById(R.id.btn_save);
        lGender = (LinearLayout) findViewById(R.id.layout_gender);
        etName = (EditText) findViewById(R.id.et_name);
        etAge = (EditText) findViewById(R.id.et_age);
        // The spinners must have their adapters before the load callback calls LoadSpinnerValue,
        // which searches their items.
        LoadSpinner();
        jAge = new JSONObject();
        jBloodGroup = new JSONObject();
        jGender = new JSONObject();
        jName = new JSONObject();

        displayProgressBarFromBaseAct("Loading profile details...",true);
        LogD("Retrieving personal profile");
        currentUser = ParseUser.getCurrentUser();

        setUpToolBar();
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        // Reads the user's copy in the local datastore rather than querying the server.
        query.fromLocalDatastore();
        query.getInBackground(currentUser.getObjectId(), new GetCallback<ParseUser>() {
            public void done(ParseUser object, ParseException e) {

                if (e == null) {
                    // A missing or empty healthProfile leaves the form at its defaults. With fewer
                    // than four entries, or an entry lacking its key, getJSONObject or getString
                    // throws JSONException. That exception is caught before the form is filled,
                    // though some of the j objects may already have been replaced.
                    if (object.getJSONArray("healthProfile") != null) {
                        if (object.getJSONArray("healthProfile").length() > 0) {

                            jsonArray = object.getJSONArray("healthProfile");
                            try {
                                jName = jsonArray.getJSONObject(0);
                                name = jName.getString("name");
                                jAge = jsonArray.getJSONObject(1);
                                age = jAge.getString("age");
                                jGender = jsonArray.getJSONObject(2);
                                gender = jGender.getString("gender");
                                jBloodGroup = jsonArray.getJSONObject(3);
                                bloodGroup = jBloodGroup.getString("bloodGroup");
                                LoadSpinnerValue(gender, bloodGroup);
                                etAge.setText(age);
                                etName.setText(name);
                                // only set when LoadProgressDialog() has been shown
                                if (loadProgress != null) {
                                    loadProgress.dismiss();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();

                            }

                        }
                    }

                } else {
                    e.printStackTrace();
                }
                // Runs on every outcome, including an error or no profile, so the base-class
                // loading indicator is dismissed once the query completes.
                dismissProgressDialogFromBaseAct();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the form, puts each value into its matching object and rebuilds the array
                // at fixed indexes 0 to 3. Calling put on the user replaces the whole
                // healthProfile field.
                SaveProgressDialog();
                name = etName.getText().toString();
                age = etAge.getText().toString();
                gender = sGender.getSelectedItem().toString();
                bloodGroup = sBloodGroup.getSelectedItem().toString();
                Log.d("Health ", name + age + gender + bloodGroup);
                try {
                    JSONArray array = new JSONArray();
                    jName.put("name", name);
                    jAge.put("age",age);
                    jGender.put("gender",gender);
                    jBloodGroup.put("bloodGroup",bloodGroup);
                    array.put(0, jName);
                    array.put(1, jAge);
                    array.put(2, jGender);
                    array.put(3, jBloodGroup);
                    Log.d("s", array.toString());
                    currentUser.put("healthProfile", array);
                    currentUser.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            // On success, a failure to dismiss the dialog is ignored and the toast
                            // is still shown. On error, the dialog is dismissed and the Parse
                            // message is shown.
                            if (e==null){
                                try {
                                    saveProgress.dismiss();
                                }catch (Exception e1){
                                }
                                    ToastLong("Profile has been updated");
                            }else {
                                saveProgress.dismiss();
                                Toast.makeText(HealthProfileActivity.this, "error " + e.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        }
                    });


                } catch (JSONException e) {
                    LogE("healthProfAct error parsing "+e.getMessage());
                }

            }
        });

    }

    public void LoadSpinner() {

        sBloodGroup = (Spinner) findViewById(R.id.spinner_blood_group);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.blood_group_array, R.layout.sample_spinner_view);
        adapter.setDropDownViewResource(R.layout.sample_spinner_view);
        sBloodGroup.setAdapter(adapter);

        sGender = (Spinner) findViewById(R.id.spinner_gender);
        ArrayAdapter<CharSequence> gen = ArrayAdapter.createFromResource(this,
                R.array.gender, R.layout.sample_spinner_view);
        gen.setDropDownViewResource(R.layout.sample_spinner_view);
        sGender.setAdapter(gen);
    }

    /**
     * Picks the last spinner index whose item equals the stored string, or 0 when none match. For
     * example, a stored blood group that is absent from the array resource shows the first item.
     * Matching uses equals, so case and spacing must match the array entries exactly.
     */
    public void LoadSpinnerValue(String gender, String bloodGroup) {
        int spinnerPositionFirst = 0;
        int spinnerPositionSecond = 0;
        for (int i = 0; i < sBloodGroup.getCount(); i++) {
            if (sBloodGroup.getItemAtPosition(i).equals(bloodGroup)) {
                spinnerPositionFirst = i;
            }
        }
        sBloodGroup.setSelection(spinnerPositionFirst);
        for (int i = 0; i < sGender.getCount(); i++) {
            if (sGender.getItemAtPosition(i).equals(gender)) {
                spinnerPositionSecond = i;
            }
        }
        sGender.setSelection(spinnerPositionSecond);
    }

    /**
     * Creates a new dialog on each save, replacing the reference that the save callback dismisses.
     */
    public void SaveProgressDialog() {
        saveProgress = new ProgressDialog(this);
        saveProgress.setMessage("Updating your profile... Please wait"); // Setting Message
        saveProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
        saveProgress.setIndeterminate(true);
        saveProgress.setProgress(0);
        saveProgress.show(); // Display Progress Dialog
    }

    /**
     * Fills loadProgress, which the load callback dismisses only when it is non-null.
     */
    public void LoadProgressDialog() {
        loadProgress = new ProgressDialog(this);
        loadProgress.setMessage("Retrieving your profile... Please wait"); // Setting Message
        loadProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
        loadProgress.setIndeterminate(true);
        loadProgress.setProgress(0);
        loadProgress.show(); // Display Progress Dialog
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Same navigation as onBackPressed: up returns to MainActivity with the showSecondFragment
        // extra, clears the activities above it, and finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            Intent i = new Intent(HealthProfileActivity.this, MainActivity.class);
            i.putExtra("showSecondFragment", "true");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            handled = true;
        }
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Must run after setContentView, since it looks the toolbar up in the layout.
     */
    public void setUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Overrides the default back behaviour, so back also goes to MainActivity via CLEAR_TOP
     * instead of just popping this activity.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(HealthProfileActivity.this, MainActivity.class);
        i.putExtra("showSecondFragment", "true");
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

}
