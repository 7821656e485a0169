/*
 * Shows a three-step walkthrough: a first panel, a second panel, and then a panel of checkboxes
 * asking how the user heard about the app. The Next button moves through the panels, using
 * layVisible as the step marker, and records on the current Parse user that the walkthrough was
 * seen. Skip, Cancel and a valid Send each start MainActivity, and Send first stores the one
 * chosen source on the user. IsSelectionValid and UnCheckAllBoxes share the six checkbox fields
 * that onCreate looks up.
 */
package com.alrero.datatrix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.parse.ParseUser;

public class HowItWorksActivity extends MeditActivity {


    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_source_send)
    Button btnSendSource;
    @BindView(R.id.btn_cancel)
    Button btnCancelSource;
    CheckBox cbFlyer;
    CheckBox cbSms;
    CheckBox cbReferred;
    CheckBox cbSearch;
    CheckBox cbCorporate;
    CheckBox cbNone;
    /**
     * Step marker read by the Next listener: 0 means layout1 is showing, 1 means layout2, and 3
     * means layout3, for which no branch acts.
     */
    Integer layVisible = 0;
    /**
     * Number of checked boxes, reset to zero at the start of every IsSelectionValid call.
     */
    Integer count = 0;
    ImageView ivCamera;
    LinearLayout layout1;
    LinearLayout layout2;
    LinearLayout layout3;
    ParseUser parseUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_it_works_final);
        parseUser = ParseUser.getCurrentUser();
        // ButterKnife.bind fills the annotated fields first; the findViewById calls below then
        // reassign btnSkip and btnNext, and the two source buttons are reassigned from inside
        // layout3.
        ButterKnife.bind(this);
        btnSkip = (Button) findViewById(R.id.btn_skip);
        btnNext = (Button) findViewById(R.id.btn_next);
        ivCamera = (ImageView) findViewById(R.id.iv_image);
        layout3 = (LinearLayout) findViewById(R.id.layout3);
        layout2 = (LinearLayout) findViewById(R.id.layout_2);
        layout1 = (LinearLayout) findViewById(R.id.layout_1);
        // Only layout1 starts out visible; the other two panels stay hidden until Next is pressed.
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        // The checkboxes are searched for inside layout3, so that panel must already be inflated
        // by setContentView above.
        cbFlyer = (CheckBox) layout3.findViewById(R.id.cb_flyer);
        cbSms = (CheckBox) layout3.findViewById(R.id.cb_sms);
        cbReferred = (CheckBox) layout3.findViewById(R.id.cb_referred);
        cbSearch = (CheckBox) layout3.findViewById(R.id.cb_search);
        cbCorporate = (CheckBox) layout3.findViewById(R.id.cb_corporate);
        cbNone = (CheckBox) layout3.findViewById(R.id.cb_none_of_the_above);
        btnSendSource = (Button) layout3.findViewById(R.id.btn_source_send);
        btnCancelSource = (Button) layout3.findViewById(R.id.btn_source_cancel);
        btnNext.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // First click: swap layout1 for layout2, relabel the button, hide Skip,
                        // and mark the walkthrough as seen on the user.
                        if (layVisible == 0) {
                            btnNext.setText("Next");
                            layout2.setVisibility(View.VISIBLE);
                            layout1.setVisibility(View.GONE);
                            btnSkip.setVisibility(View.GONE);
                            layVisible = 1;
                            // If put or the save throws, for example a NullPointerException when
                            // no user is signed in, the exception is printed and the click handler
                            // returns normally.
                            try {
                                parseUser.put("didUserSeeHowItWorks", true);
                                parseUser.saveInBackground();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (layVisible == 1) {
                            // Second click jumps the marker to 3 and shows the source panel; Next
                            // is hidden because that panel has its own Send and Cancel buttons.
                            layVisible = 3;
                            layout1.setVisibility(View.GONE);
                            layout2.setVisibility(View.GONE);
                            layout3.setVisibility(View.VISIBLE);
                            btnNext.setVisibility(View.GONE);
                        }
                    }
                }
        );
        btnSkip.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts MainActivity without calling finish on this activity.
                        Intent i = new Intent(HowItWorksActivity.this, MainActivity.class);
                        startActivity(i);
                    }
                }
        );
        btnCancelSource.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(HowItWorksActivity.this, MainActivity.class);
                        startActivity(i);
                    }
                }
        );
        btnSendSource.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes ahead only when exactly one box is checked; otherwise
                        // UnCheckAllBoxes shows a prompt and clears every box.
                        if (IsSelectionValid()) {
                            // Because exactly one box is checked here, only one of the assignments
                            // below runs. For example, with only cbSms checked, reason becomes
                            // "sms".
                            String reason = "";
                            if (cbFlyer.isChecked())
                                reason = "flyers";
                            if (cbNone.isChecked())
                                reason = "none of the above";
                            if (cbReferred.isChecked())
                                reason = "referred";
                            if (cbSearch.isChecked())
                                reason = "play store search";
                            if (cbSms.isChecked())
                                reason = "sms";
                            if (cbCorporate.isChecked())
                                reason = "Corporate Tie up";
                            // The save runs in the background with no callback, so MainActivity
                            // starts without waiting for its result.
                            parseUser.put("userHeardAboutMeditBy", reason);
                            parseUser.saveInBackground();
                            Intent i = new Intent(HowItWorksActivity.this, MainActivity.class);
                            startActivity(i);
                        } else {
                            UnCheckAllBoxes();
                        }

                    }
                }
        );
    }


    /**
     * Counts how many of the six boxes are checked and returns true only when the count is exactly
     * 1; none checked (0) and two checked (2) both give false.
     */
    public Boolean IsSelectionValid() {
        count = 0;
        if (cbFlyer.isChecked())
            count++;
        if (cbNone.isChecked())
            count++;
        if (cbReferred.isChecked())
            count++;
        if (cbSearch.isChecked())
            count++;
        if (cbSms.isChecked())
            count++;
        if (cbCorporate.isChecked())
            count++;
        if (count != 1)
            return false;
        else
            return true;
    }

    /**
     * Shows a long toast and then clears all six boxes, so the user picks again from an empty
     * selection.
     */
    public void UnCheckAllBoxes() {
        ToastLong("Please select only one check box");
        cbFlyer.setChecked(false);
        cbNone.setChecked(false);
        cbReferred.setChecked(false);
        cbSearch.setChecked(false);
        cbSms.setChecked(false);
        cbCorporate.setChecked(false);
    }
}
