/*
 * Shows one stored order, looked up by the "objectId" intent extra. onCreate finds the views and
 * opens a spinner dialog, then starts an asynchronous Parse query that also loads the order's
 * address and prescription image objects. The callback appends the order's values to each label's
 * existing text and fills the address fields. It sets the bill text by whether the net bill is
 * empty, and copies the image file URLs into the list the grid adapter already holds. It then
 * attaches the adapter and closes the dialog. The status it stores decides what the repeat button
 * does, and Back and the home button both return to the order history.
 */
package com.alrero.datatrix.orderhistory;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alrero.datatrix.R;
import com.alrero.datatrix.pojo.ParseAddress;
import com.alrero.datatrix.pojo.ParseOrder;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.alrero.datatrix.ui.widget.ExpandableHeightGridView;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Fields are filled in onCreate; the order data arrives later through the query callback.
 */
public class ViewOrderDetailActivity extends MeditActivity {
    TextView tvName,tvOrderNumber, tvOrderStatus, tvOrderDate;
    TextView tvAddressLine1,tvAddressLine2, tvCity,tvPinCode, tvPhoneNumber;
    TextView tvDiscount, tvFinalBill;
    // to do : disable when order is in process
    Button btnRepeatOrder;
    JSONArray array;
    Toolbar toolbar;
    ProgressDialog progress;
    ParseUser user;
    ExpandableHeightGridView mGridViewOfPrescription;
    PrescriptionImageAdapter prescriptionImageAdapter;
    /**
     * The same list object is handed to the adapter, so URLs added in the callback are shown once
     * the adapter is set on the grid.
     */
    ArrayList<String> mURLOfBitmaps;
    /**
     * orderStatus stays null until the query succeeds, so a tap on the repeat button before then
     * takes the in-process branch.
     */
    String objectId, orderStatus;
    private String TAG = "ViewOrderDetailAct ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_order_detail);

        // setup toolbar and progress dialog
        setUpToolBar();
        // The dialog is shown here and dismissed by the callback on success and on failure, and
        // again in onDestroy.
        setUpProgressDialog();
        user = ParseUser.getCurrentUser();

        tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvOrderDate= (TextView) findViewById(R.id.tv_order_date);
        tvName= (TextView) findViewById(R.id.tv_name);

        tvAddressLine1= (TextView) findViewById(R.id.tv_address_line_1);
        tvAddressLine2= (TextView) findViewById(R.id.tv_address_line_2);
        tvPinCode= (TextView) findViewById(R.id.tv_pin_code);
        tvCity= (TextView) findViewById(R.id.tv_city);
        tvPhoneNumber= (TextView) findViewById(R.id.tv_phone_number);

        btnRepeatOrder= (Button) findViewById(R.id.btn_repeat_order);
        tvDiscount= (TextView) findViewById(R.id.tv_discount);
        tvFinalBill= (TextView) findViewById(R.id.tv_final_bill);

        mURLOfBitmaps= new ArrayList<String>();
        prescriptionImageAdapter= new PrescriptionImageAdapter(this, R.layout.row_image_view,mURLOfBitmaps);
        // whenever using gridview inside scrollview envelope it within this helper gridview class
        mGridViewOfPrescription = (ExpandableHeightGridView) findViewById(R.id.gridview);
        mGridViewOfPrescription.setExpanded(true);


        // id of the order to show
        objectId=  getIntent().getStringExtra("objectId");

        array= new JSONArray();
        // now query backend for the order
        ParseQuery<ParseOrder> query = ParseOrder.getQuery();
        // include makes the query also load the pointed-to address and image objects, so the
        // callback can read their fields without another fetch.
        query.include("addressPointer");
        query.include("prescriptionImageArray");
        // The callback runs after onCreate has returned, with either the order or a non-null
        // exception.
        query.getInBackground(objectId, new GetCallback<ParseOrder>() {
            @Override
            public void done(ParseOrder parseOrder, ParseException e) {
                if(e == null){
                    // parse order details in it
                    orderStatus= parseOrder.getOrderStatus();
                    // Each label keeps its layout text and gets " : " plus the value appended, so
                    // a label reading Status becomes "Status : " followed by the order status.
                    tvOrderStatus.setText(tvOrderStatus.getText() + " : "+ parseOrder.getOrderStatus());
                    tvOrderNumber.setText(tvOrderNumber.getText() + " : " + parseOrder.getOrderNumber() );
                    // The pattern gives day, short month name and four-digit year, then 24-hour
                    // time, using the device's default locale.
                    SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
                    tvOrderDate.setText(tvOrderDate.getText() + " : " + df.format(parseOrder.getCreatedAt()));

                    //parse address pointer
                    ParseAddress address= (ParseAddress) parseOrder.getParseObject("addressPointer");
                    tvCity.setText(address.getCity());
                    tvAddressLine1.setText(address.getAddressLine1());
                    tvAddressLine2.setText(address.getAddressLine2());
                    tvPhoneNumber.setText(address.getPhoneNumber());
                    tvPinCode.setText(address.getPinCode());
                    tvName.setText(parseOrder.getName());

                    // A null or empty net bill means the order has not been priced yet, so both
                    // the discount and the final bill read Still Processing.
                    String finalBill= parseOrder.getNetMedicineBill();
                    // Now check if it empty
                    if( finalBill == null || finalBill.equals("")) {
                        // it has to be still processing
                        tvFinalBill.setText(tvFinalBill.getText() + " Still Processing");
                        tvDiscount.setText(tvDiscount.getText() + " Still Processing");
                    }else {
                        tvDiscount.setText(tvDiscount.getText() + " Rs " + parseOrder.getMedicineDiscount());
                        tvFinalBill.setText(tvFinalBill.getText() + " Rs "+ finalBill);

                    }
                    // collect the prescription image urls
                    List<ParseObject> mListOfImages= parseOrder.getList("prescriptionImageArray");
                    // When the list is null a toast is shown, but the adapter is still attached
                    // below and the grid stays empty.
                    if( mListOfImages != null ){
                        // not null
                        LogD("Size of the array " + String.valueOf(mListOfImages.size()));
                        for( ParseObject imageObject: mListOfImages){
                            mURLOfBitmaps.add(imageObject.getParseFile("prescriptionImage").getUrl());

                        }

                    }
                    else{
                        // null
                        ToastLong("Error, could not find prescription image(s)");

                    }
                    // set adapter
                    mGridViewOfPrescription.setAdapter(prescriptionImageAdapter);
                    // The dialog is dismissed only after every field and the grid are filled.
                    progress.dismiss();

                }else{
                    // On failure the labels keep only their layout text and the grid gets no
                    // adapter.
                    LogE("error "+  e.getMessage());
                    progress.dismiss();
                }

            }
        }
        );

        btnRepeatOrder.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact status "completed" opens RepeatOrderActivity with this order's
                // id. Any other status, including null before the query returns, shows the toast.
                if( "completed".equals(orderStatus)){
                    // create order again by placing new order with existing address as default
                    Intent repeatOrderIntent = new Intent(ViewOrderDetailActivity.this, RepeatOrderActivity.class);
                    repeatOrderIntent.putExtra("objectId",objectId);
                    startActivity(repeatOrderIntent);
                }else{
                    ToastLong("Your order is already in process");
                }

            }
        });


    }

    public void setUpToolBar(){
        // setup toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if( getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * Must run before the query starts, because the callback dismisses this dialog.
     */
    public void setUpProgressDialog(){
        progress = new ProgressDialog(this);
        progress.setMessage("Fetching Order... Please wait");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the screen when the query is still
        // pending.
        progress.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back opens the order history in place of the one beneath and finishes this one.
        Intent intent = new Intent(ViewOrderDetailActivity.this, MyOrderHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();


        switch (id) {
            // The home button behaves the same as onBackPressed.
            case android.R.id.home:
                Intent intent = new Intent(ViewOrderDetailActivity.this, MyOrderHistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            // The settings item only writes a debug log and still reports the event as handled.
            case R.id.action_settings:
                Log.d("action ", "e");
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
