/*
 * Shows the signed-in user's saved addresses in a list. It reads them from the Parse local
 * datastore and then refreshes that local copy from the server one time. onCreate wires the views
 * and shares one list with MyAddressAdapter. PopulateListWithAddress then reads the user with its
 * addressPointer array, copies each ParseAddress into an AppAddress, and either refreshes the list
 * or shows the empty view. After the first read, pinUserDetailInBackground fetches the user from
 * the server, unpins and re-pins it, and on success reads the local store again; the _loadedOnce
 * flag stops this cycle after one round. Up and Back both return to MainActivity.
 */
package com.alrero.datatrix.optionfragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.alrero.datatrix.MainActivity;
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

public class MyAddress extends MeditActivity {
    Context context;
    ParseUser currentUser;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.Adapter mAdapter;
    Toolbar toolbar;
    /**
     * Filled and cleared in place by the load callback. The adapter holds this same list object,
     * so reassigning the field after onCreate would leave the adapter showing the old list.
     */
    List<AppAddress> mAddressList = null;
    FrameLayout llEmptyAdapterView;
    Button btnNewAddress;
    private String TAG = "MyAddress";
    ProgressDialog progress;
    /**
     * Set by the first load callback so the server refresh runs once per activity instance. The
     * reload that follows a successful pin sees it true and stops there.
     */
    Boolean _loadedOnce= false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        setUpToolBar();
        getWindow().setBackgroundDrawable(null);
        currentUser = ParseUser.getCurrentUser();
        llEmptyAdapterView = (FrameLayout) findViewById(R.id.ll_empty_adapter);
        // Stays hidden until the first load decides between the list and the empty view.
        llEmptyAdapterView.setVisibility(View.GONE);
        context = this;
        btnNewAddress = (Button) findViewById(R.id.btn_new_address);
        btnNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyAddress.this, EditAddressActivity.class));
            }
        });
        // Created before the adapter because the adapter constructor stores this reference rather
        // than a copy.
        mAddressList = new ArrayList<AppAddress>();
        mRecyclerView = (RecyclerView) findViewById(R.id.my_address_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MyAddressAdapter(this, mAddressList);
        mRecyclerView.setAdapter(mAdapter);
        // Starts the first load, which finishes asynchronously, so the list is still empty when
        // onCreate returns.
        PopulateListWithAddress();


    }

    //retrieving user address from parse;
    private void PopulateListWithAddress() {
        setUpProgressDialog();
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.include("addressPointer");
        // Reads only what was pinned on the device earlier, which may be nothing until the server
        // refresh has pinned the user.
        query.fromLocalDatastore();
        query.getInBackground(currentUser.getObjectId(), new GetCallback<ParseUser>() {
            @Override
            public void done(ParseUser parseUser, ParseException e) {
                if (e == null) {
                    // Cleared first so the second read, after re-pinning, replaces the entries
                    // instead of appending duplicates.
                    mAddressList.clear();
                    List<ParseAddress> list = parseUser.getList("addressPointer");
                    // A missing field and an empty array are handled the same way: the empty view
                    // is shown and the list is hidden.
                    if (list != null&& list.size() > 0) {
                        for (ParseAddress address : list) {
                            AppAddress mAddress = new AppAddress();
                            mAddress.setName(address.getName());
                            mAddress.setCity(address.getCity());
                            mAddress.setPinCode(address.getPinCode());
                            mAddress.setPhoneNumber(address.getPhoneNumber());
                            mAddress.setAddressLine1(address.getAddressLine1());
                            mAddress.setAddressLine2(address.getAddressLine2());
                            // The object id is what the adapter's Edit and Delete buttons use to
                            // reach the stored Address.
                            mAddress.setObjectId(address.getObjectId());
                            mAddressList.add(mAddress);
                        }
                        llEmptyAdapterView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        llEmptyAdapterView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }

                } else {
                    // On error the list and the view visibility stay as the previous read left
                    // them.
                    Log.d(TAG, e.getMessage());
                }
                dismissProgressDialog();
                // Trace: the read started in onCreate sets the flag and triggers the server fetch.
                // After a successful pin, the second read finds the flag true, giving two local
                // reads and one fetch in total. The refresh starts even when this first read
                // failed.
                if (!_loadedOnce){
                    _loadedOnce=true;
                    LogD("address loaded once");
                    pinUserDetailInBackground();
                }
            }
        });
    }
    /**
     * Fetches the current user from the server, with no fromLocalDatastore here, and includes
     * addressPointer. It replaces the device copy by unpinning and then pinning it, and after that
     * reloads the list from that copy.
     */
    private void pinUserDetailInBackground() {
        currentUser = ParseUser.getCurrentUser();
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.include("addressPointer");
        query.getInBackground(currentUser.getObjectId(), new GetCallback<ParseUser>() {
            @Override
            public void done(final ParseUser parseUser, ParseException e) {
                if (e == null && parseUser != null) {
                    // The unpin result is not checked; pinning goes ahead whether or not unpinning
                    // failed.
                    parseUser.unpinInBackground(new DeleteCallback() {
                        @Override
                        public void done(ParseException e) {
                            Log.d(TAG, "UnPinning Success");
                            parseUser.pinInBackground(new SaveCallback() {
                                @Override
                                public void done(ParseException e) {
                                    if (e != null) {
                                        ToastLong("Error in retrieving details ");
                                        LogE("pinning " + e.getMessage());
                                    } else {
                                        LogD("Pinning Success");
                                       // Second and last reload, because _loadedOnce is already
                                       // true at this point.
                                       PopulateListWithAddress();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Covers both a failed fetch and a null user; the list keeps whatever the
                    // local read showed.
                    ToastLong("Error in retrieving details ");
                }
            }
        });
    }
    /**
     * The Up arrow enabled here is handled in onOptionsItemSelected.
     */
    public void setUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Builds a new dialog on every call and overwrites the field, so dismissProgressDialog can
     * only close the most recent one.
     */
    public void setUpProgressDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage("Fetching Addresses... Please wait");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up navigation starts MainActivity with the "showSecondFragment" extra in place of the
        // one beneath, and this activity finishes.
        if (item.getItemId()==android.R.id.home){
            Intent i=new Intent(this,MainActivity.class);
            i.putExtra("showSecondFragment","true");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super is not called; Back, like Up, starts MainActivity with the same extra and finishes
     * this activity.
     */
    @Override
    public void onBackPressed() {
        Intent i=new Intent(this,MainActivity.class);
        i.putExtra("showSecondFragment","true");
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
    private void dismissProgressDialog() {
        Log.d("Progress dialog ", " dismissing");
        // The checks let this run when no dialog was ever created or the dialog has already
        // closed, as can happen when onResume calls it.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
            Log.d("Progress dialog ", "dismissed safely");
        }
    }

    @Override
    protected void onResume() {
        // onResume runs right after onCreate and on every return to this screen, so any progress
        // dialog still showing at that moment is closed here.
        super.onResume();
        dismissProgressDialog();
    }
}
