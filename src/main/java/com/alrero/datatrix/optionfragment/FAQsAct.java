/*
 * Shows an FAQ screen where tapping one of nine header views shows or hides the answer text view
 * paired with it. onCreate sets the layout, binds the annotated fields and the click handler
 * through ButterKnife, and installs the toolbar with an up arrow. The up arrow returns to
 * MainActivity.
 */
package com.alrero.datatrix.optionfragment;

import android.app.ProgressDialog;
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

public class FAQsAct extends MeditActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_what_is_medit)
    TextView tvMedit;
    @BindView(R.id.tv_what_can_i_order)
    TextView tvOrder;
    @BindView(R.id.tv_minimum_order)
    TextView tvMinimum;
    @BindView(R.id.tv_deliver)
    TextView tvDeliver;
    @BindView(R.id.tv_return_policy)
    TextView tvRPolicy;
    @BindView(R.id.tv_how_to_place)
    TextView tvPlaceOrder;
    @BindView(R.id.tv_valid_prescription)
    TextView tvValid;
    @BindView(R.id.tv_rejected)
    TextView tvRejected;
    @BindView(R.id.tv_discount_policy)
    TextView tvDiscountPolicy;

    private ProgressDialog progress;

    /**
     * Only GONE becomes VISIBLE; a VISIBLE or INVISIBLE view becomes GONE, so repeated taps on one
     * header alternate between GONE and VISIBLE.
     */
    private void toggleTheTextView(TextView textView) {
        if (textView.getVisibility() == View.GONE) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The home id is the toolbar's up arrow. CLEAR_TOP reuses an existing MainActivity by
        // clearing the activities above it, the string extra "true" is passed on for MainActivity
        // to read, and finish removes this screen.
        if (item.getItemId() == android.R.id.home) {
            Intent i = new Intent(FAQsAct.this, MainActivity.class);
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
     * Every listed id gets the same handler, and because the parameter type is TextView, each of
     * these views must be a TextView.
     */
    @OnClick({R.id.what_is_medit, R.id.what_can_i_order, R.id.minimum_order,
            R.id.deliver, R.id.return_policy, R.id.how_to_place,
            R.id.valid_prescription, R.id.rejected, R.id.discount_policy})
    public void onClick(TextView view) {
        toggleView(view);
    }

    /**
     * Maps a header id to its answer view, for example a click on discount_policy toggles
     * tvDiscountPolicy. An id that is not in the switch does nothing.
     */
    public void toggleView(View view) {
        switch (view.getId()) {
            case R.id.what_is_medit: {
                toggleTheTextView(tvMedit);
            }
            break;

            case R.id.what_can_i_order: {
                toggleTheTextView(tvOrder);
            }
            break;

            case R.id.minimum_order: {
                toggleTheTextView(tvMinimum);
            }
            break;

            case R.id.discount_policy: {
                toggleTheTextView(tvDiscountPolicy);
            }
            break;

            case R.id.deliver: {
                toggleTheTextView(tvDeliver);
            }
            break;

            case R.id.return_policy: {
                toggleTheTextView(tvRPolicy);
            }
            break;

            case R.id.how_to_place: {
                toggleTheTextView(tvPlaceOrder);
            }
            break;

            case R.id.valid_prescription: {
                toggleTheTextView(tvValid);
            }
            break;

            case R.id.rejected: {
                toggleTheTextView(tvRejected);
            }
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which needs the views to exist, and bind
        // must come before setUpToolBar, which reads the bound toolbar field.
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);
        setUpToolBar();
    }
}
