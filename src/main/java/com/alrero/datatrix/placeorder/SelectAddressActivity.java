/*
 * Shows the signed-in user's saved addresses so one can be chosen for the order. It carries the
 * prescription URIs, instructions and delivery time from its intent into the adapter and into
 * OrderEditAddressActivity. onCreate reads the extras before setUpUi, because the adapter is built
 * with them. The list is first loaded from the Parse local datastore. After the first load,
 * pinUserDetailInBackground fetches the user from the server, re-pins it locally and loads the
 * list again. Back and Up both return to SelectDeliverySlotActivity.
 */
package com.alrero.datatrix.placeorder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrero.datatrix.R;
import com.alrero.datatrix.pojo.AppAddress;
import com.alrero.datatrix.pojo.ParseAddress;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.parse.DeleteCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends MeditActivity {
    private static String TAG = "SelectAddressAct";
    Context context;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Created in setUpUi and handed to the adapter; it is cleared and refilled in place so the
     * adapter keeps the same list.
     */
    List<AppAddress> mAddressList = null;
    ArrayList<Uri> arrayOfImageUri;
    ProgressDialog progress;
    ParseUser currentUser;
    Integer num;
    Toolbar toolbar;
    @BindView(R.id.my_address_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_empty_adapter)
    FrameLayout frameLayout;
    String additionalInstructions, preferredDeliveryTime;
    /**
     * Ensures the server refresh runs only after the first load, so the reload it triggers does
     * not start another refresh.
     */
    Boolean _loadedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        getDataFromIntent();
        setUpUi();
        setUpToolBar();
        PopulateListWithAddress();
    }
    @OnClick(R.id.btn_new_address)
    void onClick(){
        addNewAddress();
    }

    public void addNewAddress() {
        Intent intent = new Intent(this, OrderEditAddressActivity.class);
        intent.putExtra("arrayListOfPrescription", arrayOfImageUri);
        intent.putExtra("additionalInstructions", additionalInstructions);
        // The key "preferredDeliveryTIme" must match the spelling used by the receiving activity,
        // as in getDataFromIntent.
        intent.putExtra("preferredDeliveryTIme", preferredDeliveryTime);
        startActivity(intent);
    }


    private void setUpUi() {
        frameLayout.setVisibility(View.GONE);
        context = this;
        currentUser = ParseUser.getCurrentUser();
        mAddressList = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the list object itself, so the later notifyDataSetChanged call shows
        // refilled contents.
        mAdapter = new MyOrderAddressAdapter(context, mAddressList, additionalInstructions, arrayOfImageUri, preferredDeliveryTime);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void getDataFromIntent() {
        Intent i = getIntent();
        additionalInstructions = i.getStringExtra("additionalInstructions");
        arrayOfImageUri = i.getParcelableArrayListExtra("arrayListOfPrescription");
        preferredDeliveryTime = i.getStringExtra("preferredDeliveryTIme");
    }

    private void PopulateListWithAddress() {
        // No dialog is shown while the activity is finishing, though the query still runs.
        if (!isFinishing())
            setUpProgressDialog();

        ParseQuery<ParseUser> query = ParseUser.getQuery();

        query.include("addressPointer");
        // This reads only what was pinned locally earlier, with the included address objects.
        query.fromLocalDatastore();
        query.getInBackground(currentUser.getObjectId(), new GetCallback<ParseUser>() {
            @Override
            public void done(ParseUser object, ParseException e) {
                // The list is cleared only for a successful load; a failed one leaves it and the
                // adapter as they were.
                if (e == null && object != null) {
                    mAddressList.clear();
                    List<ParseAddress> addressList = object.getList("addressPointer");
                    // A null or empty list shows the empty-state frame and hides the recycler
                    // view.
                    if (addressList == null || addressList.size() == 0) {
                        Log.d(TAG, "address are 0");
                        frameLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        dismissProgressDialog(SelectAddressActivity.this);
                    } else {
                        // Each ParseAddress is copied field by field into a new AppAddress,
                        // keeping its objectId.
                        for (ParseAddress parseAddress : addressList) {
                            AppAddress mAddress = new AppAddress();
                            mAddress.setName(parseAddress.getName());
                            mAddress.setCity(parseAddress.getCity());
                            mAddress.setPinCode(parseAddress.getPinCode());
                            mAddress.setPhoneNumber(parseAddress.getPhoneNumber());
                            mAddress.setAddressLine1(parseAddress.getAddressLine1());
                            mAddress.setAddressLine2(parseAddress.getAddressLine2());
                            mAddress.setObjectId(parseAddress.getObjectId());
                            mAddressList.add(mAddress);
                        }
                        mAdapter.notifyDataSetChanged();
                        Log.d(TAG, " done");
                        dismissProgressDialog(SelectAddressActivity.this);
                        frameLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }

                } else
                    dismissProgressDialog(SelectAddressActivity.this);
                // This runs whether the load succeeded or failed, but only on the first callback.
                if (!_loadedOnce) {
                    _loadedOnce = true;
                    pinUserDetailInBackground();
                }

            }
        });
    }

    /**
     * Fetches the user and addresses from the server, then unpins and re-pins them, so the local
     * copy is replaced. On success it calls PopulateListWithAddress again, and by then _loadedOnce
     * is true. Errors are only logged or ignored.
     */
    private void pinUserDetailInBackground() {

        currentUser = ParseUser.getCurrentUser();
        ParseQuery<ParseUser> userParseQuery = ParseUser.getQuery();
        userParseQuery.include("addressPointer");
        userParseQuery.getInBackground(currentUser.getObjectId(), new GetCallback<ParseUser>() {
            @Override
            public void done(final ParseUser object, ParseException e) {
                if (object != null && e == null) {
                    object.unpinInBackground(new DeleteCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e == null) {
                                Log.d(TAG, "UnPinning Success");
                                object.pinInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e) {
                                        if (e != null)
                                            Log.d("pinning error ", e.getMessage());
                                        else {
                                            Log.d(TAG, "Pinning Success");
                                            PopulateListWithAddress();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Each call builds a new dialog and overwrites progress, so dismissProgressDialog closes only
     * the latest one.
     */
    public void setUpProgressDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage("Fetching Addresses... Please wait");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.show();
    }

    /**
     * Posts the dismissal to the main looper of the given context, so callers on any thread can
     * use it; a null progress is skipped.
     */
    public void dismissProgressDialog(Context context) {
        // To dismiss the dialog
        Handler mainHandler = new Handler(context.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                if (progress != null) progress.dismiss();
            }
        };
        mainHandler.post(myRunnable);
    }

    public void setUpToolBar() {
//        setup toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Up rebuilds SelectDeliverySlotActivity with the prescriptions and instructions,
                // but not the delivery time. CLEAR_TOP removes any activities above an existing
                // instance in the task.
                Intent intent = new Intent(this, SelectDeliverySlotActivity.class);
                intent.putExtra("arrayListOfPrescription", arrayOfImageUri);
                intent.putExtra("additionalInstructions", additionalInstructions);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts SelectDeliverySlotActivity again in place of the one beneath, whose slots
        // are chosen afresh, and finishes this activity.
        Intent intent = new Intent(this, SelectDeliverySlotActivity.class);
        intent.putExtra("arrayListOfPrescription", arrayOfImageUri);
        intent.putExtra("additionalInstructions", additionalInstructions);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        return;

    }
}
