/*
 * Lists the current user's orders, newest first, read from the Parse local datastore and skipping
 * canceled, rejected and duplicate statuses. It fills one list that it shares with MyOrderAdapter,
 * then shows either the list or an empty view with a button to place an order. After the first
 * local read it fetches the user from the server with myOrder included, unpins and re-pins that
 * user, and then runs the local read again. The _loadedOnce flag limits that refresh to a single
 * round. Both the toolbar home arrow and back return to MainActivity with a showSecondFragment
 * extra.
 */
package com.alrero.datatrix.orderhistory;

import android.app.ProgressDialog;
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
import com.alrero.datatrix.pojo.AppOrder;
import com.alrero.datatrix.pojo.ParseOrder;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

public class MyOrderHistoryActivity extends MeditActivity {

    public String TAG = "MyOrderHistoryActivity";
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    ProgressDialog progress;
    ParseUser currentUser;
    List<AppOrder> mOrderList = null;
    Button btnPlaceOrder;
    FrameLayout llEmptyAdapterView;
    /**
     * False until the first local read finishes; after that no more server refreshes start.
     */
    Boolean _loadedOnce = false;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_history);
        setUpToolBar();

        currentUser = ParseUser.getCurrentUser();
        btnPlaceOrder = (Button) findViewById(R.id.btn_place_order);
        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyOrderHistoryActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        llEmptyAdapterView = (FrameLayout) findViewById(R.id.ll_empty_adapter);
        // Hidden until the first query result decides between the list and the empty view.
        llEmptyAdapterView.setVisibility(View.GONE);

        mRecyclerView = (RecyclerView) findViewById(R.id.my_order_recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Created before the adapter and never replaced, only cleared and refilled, so the adapter
        // keeps seeing the same object.
        mOrderList = new ArrayList<>();

        mAdapter = new MyOrderAdapter(this, mOrderList);
        mRecyclerView.setAdapter(mAdapter);

        PopulateListWithOrders();
    }

    /**
     * Each call shows a progress dialog and queries pinned ParseOrder objects, then rebuilds
     * mOrderList from the results on the callback.
     */
    public void PopulateListWithOrders(){
        setUpProgressDialog();
        Log.d("Populating " , "List with orders");

        ParseQuery<ParseOrder> query = ParseOrder.getQuery();
        // Reads only objects pinned on the device, so results reflect the last pin, not the
        // server.
        query.fromLocalDatastore();
        query.orderByDescending("createdAt");

        List<String> status = new ArrayList<>();
        status.add("canceled");
        status.add("rejected");
        status.add("duplicate");

        // Orders whose status is in this list are left out of the history.
        query.whereNotContainedIn("orderStatus",status);
        query.findInBackground(new FindCallback<ParseOrder>() {
            @Override
            public void done(List<ParseOrder> parseOrders, ParseException e) {
                if (e == null) {
                    // Cleared first so a second call, after re-pinning, replaces rows instead of
                    // appending duplicates.
                    mOrderList.clear();
                    // A null or empty result shows the empty view and hides the list.
                    if(parseOrders !=null && parseOrders.size() > 0) {
                        for (ParseOrder pOrder : parseOrders) {
                            AppOrder order = new AppOrder();
                            order.setPatientName(pOrder.getName());
                            order.setOrderNumber(pOrder.getOrderNumber());
                            order.setOrderStatus(pOrder.getOrderStatus());
                            LogD(pOrder.getObjectId());
                            LogD(pOrder.getOrderStatus());
                            order.setOrderObjectId(pOrder.getObjectId());
                            order.setOrderTime(pOrder.getCreatedAt());
                            order.setFinalBill(pOrder.getFinalBill());
                            mOrderList.add(order);
                        }
                        // Notifies once after the whole list is rebuilt, since rows may be added,
                        // removed or reordered.
                        mAdapter.notifyDataSetChanged();
                        llEmptyAdapterView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }else {
                        Log.d( "No orders" , "were found");
                        llEmptyAdapterView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    }else{
                    // On failure the list and both views' visibility are left as they were.
                    Log.d(TAG, "search from local data store failed"+ e.getMessage());
                }
                dismissProgressDialog();
                // This is to prevent recursive call since pin in background calls this function again
                if(!_loadedOnce) {
                    // Set before pinning so the call made from the pin callback skips this branch.
                    // For example, the first read sets the flag and starts the pin, and the pin
                    // success calls this method again, which then stops here.
                    _loadedOnce = true;
                    pinUserDetailInBackground();
                }
            }
        });
    }

    /**
     * Fetches the current user by objectId with the myOrder pointer included, replaces the local
     * pin with the fetched copy, and reloads the list once pinning succeeds.
     */
    private void pinUserDetailInBackground() {
        setUpProgressDialog();
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.include("myOrder");
        // Uses the user captured in onCreate, so a signed-in ParseUser is expected at this point.
        query.getInBackground(currentUser.getObjectId(), new GetCallback<ParseUser>() {
            @Override
            public void done(final ParseUser parseUser, ParseException e) {
                if (e == null) {
                    if (parseUser != null) {
                        // Unpinning runs first and pinning is nested inside its callback, so the
                        // two steps run in order. The pin step runs whatever error the unpin step
                        // reports.
                        parseUser.unpinInBackground(new DeleteCallback() {
                            @Override
                            public void done(ParseException e) {
                                Log.d(TAG,"UnPinning Success");
                                parseUser.pinInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e) {
                                        if (e != null) {
                                            Log.d("Pinning failed ", e.getMessage());
                                        } else {
                                            Log.d(TAG, "Pinning Success");
                                            // Only a successful pin triggers the second local
                                            // read. A failed pin is just logged.
                                            PopulateListWithOrders();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
        // Runs right after the fetch is queued, before any of its callbacks fire.
        dismissProgressDialog();
    }

    public void setUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setUpProgressDialog() {
        // A new dialog is made on each call, and the field then points only at the newest one.
        progress = new ProgressDialog(this);
        progress.setMessage("Fetching your orders ... Please wait");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.show();
    }
    private void dismissProgressDialog(){
        // Does nothing when no dialog exists or it is already hidden, so calling it more than once
        // is harmless.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // Closes any dialog still showing when the screen comes back to the front.
        dismissProgressDialog();
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent i = new Intent(MyOrderHistoryActivity.this, MainActivity.class);
            i.putExtra("showSecondFragment", "true"); // to let main activity know what fragment to show..
            // CLEAR_TOP removes activities stacked above an existing MainActivity, and finish()
            // also closes this screen.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the home arrow: MainActivity with the same extra and flag.
        Intent i = new Intent(MyOrderHistoryActivity.this, MainActivity.class);
        i.putExtra("showSecondFragment", "true");  // to let main activity know what fragment to show..
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
