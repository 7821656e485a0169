/*
 * Shows the signed-in user's savings totals. onCreate inflates the layout and sets up the toolbar,
 * then fetches the current user's record by object id in the background. When the callback fires,
 * it writes three stored string totals into three text views. Until that callback runs, or if it
 * fails, the views keep the text the layout gives them. Up and Back both open MainActivity with a
 * "showSecondFragment" extra and finish this activity.
 */
package com.alrero.datatrix.optionfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class MySavingsActivity extends MeditActivity {

    TextView tvTotalAmountPaid, tvTotalDiscount, tvTotalGrossAmount;
    Toolbar toolbar;
    String totalDiscount, totalAmountPaid, totalGrossAmount;
    ParseUser currentUser;

    private String TAG = "MySavingsAct";
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_savings);
        mContext = this;
        tvTotalAmountPaid = (TextView) findViewById(R.id.tv_total_amount_paid);
        tvTotalDiscount = (TextView) findViewById(R.id.tv_total_discount);
        tvTotalGrossAmount = (TextView) findViewById(R.id.tv_total_gross_amount);
        SetUpToolBar();


        currentUser = ParseUser.getCurrentUser();
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        // The user is fetched again by object id, so the totals come from the query result and not
        // from currentUser; onCreate returns before done runs.
        query.getInBackground(currentUser.getObjectId(), new GetCallback<ParseUser>() {
            @Override
            public void done(ParseUser parseuser, ParseException e) {
                if (e == null ) {
                    // OK, we've got the current user
                    if (parseuser.getString("totalDiscount") != null && parseuser.getString("totalAmountPaid") != null && parseuser.getString("totalGrossAmount") != null) {
                        totalDiscount = parseuser.getString("totalDiscount");
                        totalAmountPaid = parseuser.getString("totalAmountPaid");
                        totalGrossAmount = parseuser.getString("totalGrossAmount");
                    }
                    else {
                        totalDiscount = "0.00";
                        totalAmountPaid = "0.00";
                        totalGrossAmount = "0.00";
                    }
                    tvTotalAmountPaid.setText(totalAmountPaid);
                    tvTotalDiscount.setText(totalDiscount);
                    tvTotalGrossAmount.setText(totalGrossAmount);
                } else {
                    // Something went wrong.
                    LogE("Fail to get user " + e.getMessage());
                }
            }
        });


    }

    /**
     * Runs after setContentView because the toolbar is looked up in the inflated layout;
     * home-as-up makes the toolbar raise android.R.id.home, handled in onOptionsItemSelected.
     */
    public void SetUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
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
                Intent i = new Intent(mContext, MainActivity.class);
                // The flag is sent as the String "true", not a boolean, so the receiving code has
                // to read it as a string extra.
                i.putExtra("showSecondFragment", "true");
                // CLEAR_TOP removes any activities above an existing MainActivity in the task
                // instead of stacking another copy on top; finish then drops this activity as
                // well.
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
    @Override
    public void onBackPressed() {
        // Back is overridden to open MainActivity on its second fragment in place of the one
        // beneath, and this activity finishes.
        Intent i = new Intent(mContext, MainActivity.class);
        i.putExtra("showSecondFragment", "true");
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

}
