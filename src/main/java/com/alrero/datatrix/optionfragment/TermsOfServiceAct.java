/*
 * Shows a terms-of-service screen as a list of collapsible sections, each a header view paired
 * with a body text view. onCreate sets the layout, binds the fields and header click handlers with
 * ButterKnife, then sets up the toolbar. A header click goes through onClick to toggle, which
 * picks the body for that header id and flips it between GONE and VISIBLE. Up returns to
 * MainActivity with showSecondFragment set to "true".
 */
package com.alrero.datatrix.optionfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;

public class TermsOfServiceAct extends MeditActivity {

    /**
     * These fields are filled only by ButterKnife.bind and are null before it runs.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_what_is_medit) TextView tvWhatIsMedit;
    @BindView(R.id.tv_eligibility) TextView tvEligibility;
    @BindView(R.id.tv_services_and_use) TextView tvServiceAndUse;
    @BindView(R.id.tv_payment_fee_tax) TextView tvPayment;
    @BindView(R.id.tv_liability) TextView tvLiability;
    @BindView(R.id.tv_covenant) TextView tvCovenant;
    @BindView(R.id.tv_indemnity) TextView tvIndemnity;
    @BindView(R.id.tv_force_majeure) TextView tvForceMajeure;
    @BindView(R.id.tv_privacy_policy) TextView tvPrivacyPolicy;
    @BindView(R.id.tv_modification) TextView tvModification;
    @BindView(R.id.tv_termination) TextView tvTermination;
    @BindView(R.id.tv_governing_law) TextView tvGoverningLaw;
    @BindView(R.id.tv_severability) TextView tvSeverability;
    @BindView(R.id.tv_survival) TextView tvSurvival;
    @BindView(R.id.tv_contact_info) TextView tvContactInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_service);

        // Must follow setContentView, since the views are looked up in the layout just set, and
        // must precede setUpToolBar, which needs the bound toolbar.
        ButterKnife.bind(this);

        setUpToolBar();
    }

    /**
     * Each listed id is a section header; a click passes the header, not the body, to onClick.
     */
    @OnClick({R.id.what_is_medit, R.id.eligibility, R.id.services_and_use, R.id.payment_fee_tax, R.id.privacy_policy,
            R.id.modification, R.id.severability, R.id.survival, R.id.contact_info,
            R.id.liability, R.id.covenant, R.id.indemnity, R.id.force_majeure, R.id.governing_law, R.id.termination})
    public void onClick(TextView tv) {
        toggle(tv);
    }

    /**
     * Any state other than GONE, including INVISIBLE, becomes GONE, so a body alternates between
     * hidden and shown on each click.
     */
    private void toggleTheTextView(TextView tv) {
        if(tv.getVisibility() == View.GONE){
            tv.setVisibility(View.VISIBLE);
        }else{
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a header id to its body field; an id not listed here leaves every section unchanged.
     */
    public void toggle(View v){
        switch (v.getId()){
            case R.id.what_is_medit:
                toggleTheTextView(tvWhatIsMedit);
                break;
            case R.id.contact_info:
                toggleTheTextView(tvContactInfo);
                break;
            case R.id.eligibility:
                toggleTheTextView(tvEligibility);
                break;
            case R.id.privacy_policy:
                toggleTheTextView(tvPrivacyPolicy);
                break;
            case R.id.services_and_use:
                toggleTheTextView(tvServiceAndUse);
                break;
            case R.id.payment_fee_tax:
                toggleTheTextView(tvPayment);
                break;
            case R.id.covenant:
                toggleTheTextView(tvCovenant);
                break;
            case R.id.liability:
                toggleTheTextView(tvLiability);
                break;
            case R.id.indemnity:
                toggleTheTextView(tvIndemnity);
                break;
            case R.id.modification:
                toggleTheTextView(tvModification);
                break;
            case R.id.termination:
                toggleTheTextView(tvTermination);
                break;
            case R.id.force_majeure:
                toggleTheTextView(tvForceMajeure);
                break;
            case R.id.governing_law:
                toggleTheTextView(tvGoverningLaw);
                break;
            case R.id.survival:
                toggleTheTextView(tvSurvival);
                break;
            case R.id.severability:
                toggleTheTextView(tvSeverability);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {

            // Unlike other screens that forward an extra, this one always sends "true", then
            // clears the activities above MainActivity and finishes.
            case android.R.id.home:
                Intent i = new Intent(TermsOfServiceAct.this, MainActivity.class);
                i.putExtra("showSecondFragment", "true");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Relies on the toolbar field bound in onCreate; it is installed as the action bar, and the Up
     * arrow is shown only when that action bar exists.
     */
    public void setUpToolBar(){
        setSupportActionBar(toolbar);

        // Enable the Up button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

}
