/*
 * Shows a privacy policy as eleven headings, each above a body text view that a click opens or
 * closes. A heading click goes through the bound listener to onHeadingClick and then to
 * toggleViews, which picks the body text view paired with the heading's id. toggleTheTextView then
 * flips that view between GONE and VISIBLE. The body fields and heading listeners are set by
 * ButterKnife.bind in onCreate, so none of this works before that call. Up opens MainActivity with
 * a "showSecondFragment" extra and finishes this activity.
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

public class PrivacyPolicyAct extends MeditActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_context_purpose)
    TextView tvContextPurpose;
    @BindView(R.id.tv_personal_information)
    TextView tvPersonalInfo;
    @BindView(R.id.tv_type_personal_information)
    TextView tvTypePI;
    @BindView(R.id.tv_purpose_personal_information)
    TextView tvPurposePI;
    @BindView(R.id.tv_transfer_personal_information)
    TextView tvTransferPI;
    @BindView(R.id.tv_retention_personal_information)
    TextView tvRetention;
    @BindView(R.id.tv_user_rights)
    TextView tvUserRights;
    @BindView(R.id.tv_note_to_user)
    TextView tvNote;
    @BindView(R.id.tv_changes)
    TextView tvChanges;
    @BindView(R.id.tv_security)
    TextView tvSecurity;
    @BindView(R.id.tv_contact_info)
    TextView tvContactInfo;

    /**
     * Only GONE counts as closed: VISIBLE becomes GONE, GONE becomes VISIBLE, and INVISIBLE also
     * becomes GONE, so a body the layout starts INVISIBLE needs two clicks to show.
     */
    private void toggleTheTextView(TextView textView) {
        if (textView.getVisibility() == View.GONE) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.context_purpose, R.id.personal_information, R.id.type_personal_information, R.id.purpose_personal_information,
            R.id.transfer_personal_information, R.id.retention_personal_information, R.id.security, R.id.user_rights,
            R.id.note_to_user, R.id.changes, R.id.contact_info})
    public void onHeadingClick(TextView textView) {
        // The TextView parameter matches the listener's cast, but toggleViews needs only the id,
        // so any View carrying one of the heading ids works there.
        toggleViews(textView);
    }

    public void toggleViews(View v) {

        // An id outside the eleven cases matches no branch and nothing changes; a new heading
        // needs an entry here and in the @OnClick id list.
        switch (v.getId()) {

            case R.id.context_purpose:
                toggleTheTextView(tvContextPurpose);
                break;

            case R.id.personal_information:
                toggleTheTextView(tvPersonalInfo);
                break;

            case R.id.type_personal_information:
                toggleTheTextView(tvTypePI);
                break;

            case R.id.purpose_personal_information:
                toggleTheTextView(tvPurposePI);
                break;

            case R.id.transfer_personal_information:
                toggleTheTextView(tvTransferPI);
                break;

            case R.id.retention_personal_information:
                toggleTheTextView(tvRetention);
                break;

            case R.id.security:
                toggleTheTextView(tvSecurity);
                break;

            case R.id.user_rights:
                toggleTheTextView(tvUserRights);
                break;

            case R.id.note_to_user:
                toggleTheTextView(tvNote);
                break;

            case R.id.changes:
                toggleTheTextView(tvChanges);
                break;

            case R.id.contact_info:
                toggleTheTextView(tvContactInfo);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Must follow setContentView, because binding looks the ids up in the inflated layout and
        // throws if a required one is missing; toolbar is null until this returns.
        ButterKnife.bind(this);
        //Toolbar
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("showSecondFragment", "true");
                // Same navigation as MySavingsActivity's Up. Back is not overridden here, so it
                // returns to whatever activity is beneath instead of opening MainActivity.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
