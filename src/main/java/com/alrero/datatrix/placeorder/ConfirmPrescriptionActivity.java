/*
 * Collects pictures of a prescription before the user picks a delivery address. The first picture
 * comes from the intent, either a gallery content URI resolved to a file path through the
 * MediaStore DATA column, or a camera file path. An empty model is appended to the list as the add
 * cell. The grid adapter draws each model, scaling and caching its bitmap, and lets the user add a
 * picture or remove a row. Camera and gallery results write the new path into the last model and
 * append a fresh empty one. Confirm sends every path except the last, together with the
 * instructions and a fixed delivery JSON, to SelectAddressActivity.
 */
package com.alrero.datatrix.placeorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.constants.Constants;
import com.alrero.datatrix.pojo.PrescriptionImageModel;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.alrero.datatrix.ui.widget.ExpandableHeightGridView;
import com.alrero.datatrix.utils.BitmapUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmPrescriptionActivity extends MeditActivity {
    /**
     * Request code for gallery picks made from inside this screen; a gallery picture passed in at
     * start arrives as Constants.REQUEST_GALLERY instead.
     */
    public static final int IMAGE_GALLERY = 12;
    /**
     * Used both as a start-source value in onCreate and as the request code for camera results.
     */
    public static final int IMAGE_CAPTURE = Constants.REQUEST_IMAGE_CAPTURE;
    public final static String TAG = "ConfirmPrescp";
    String imageLocation, additionalInstruction;
    /**
     * The same list is passed to the adapter, so list.add followed by notifyDataSetChanged shows
     * new cells. Its last element is the empty add cell.
     */
    ArrayList<PrescriptionImageModel> list;
    ArrayList<Uri> arrayOfImagePath;
    GridViewAdapter gridViewAdapter;
    Integer num;
    Context context;
    /**
     * Camera output file. It is set before the camera starts, read when the result returns, and
     * saved in onSaveInstanceState so it survives recreation while the camera is open.
     */
    Uri mUri;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_confirm_img) Button btnConfirmImg;
    @BindView(R.id.et_additional_instruction)EditText etAdditionalInstruction;
    @BindView(R.id.gridview) ExpandableHeightGridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_prescription);
        // Must run before any bound field is used; until then toolbar, button, text field and grid
        // are null.
        ButterKnife.bind(this);
        context = ConfirmPrescriptionActivity.this;
        if (savedInstanceState != null) {
            // The camera's file, if this screen was recreated while the camera was open.
            mUri = savedInstanceState.getParcelable("mUri");
        }
        gridView.setExpanded(true);
        Intent intent = getIntent();
        list = new ArrayList<PrescriptionImageModel>();
        final PrescriptionImageModel initialPriscModel = new PrescriptionImageModel();
        // The gallery source carries a content URI that is resolved to a file path; IMAGE_CAPTURE
        // carries a file path directly; any other value starts with only the empty add cell.
        num = intent.getIntExtra("imageSourceType", 0);
        switch (num) {
            case Constants.REQUEST_GALLERY:
                Uri selectedImage = Uri.parse(intent.getStringExtra("uri"));
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // Any of a null cursor, no rows, or no DATA column ends this case with a toast, so
                // only the add cell is added below.
                if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(filePathColumn[0]) == -1) {
                    // A provider without a file path for the picture
                    if (cursor != null) cursor.close();
                    ToastLong("Please select picture again");
                    break;
                }
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imageLocation = cursor.getString(columnIndex);
                cursor.close();
                // add to the list
                initialPriscModel.setPathAsString(imageLocation);
                list.add(initialPriscModel);

                break;
            case IMAGE_CAPTURE:
                // For the camera source the extra already holds a file path, so no lookup is
                // needed.
                imageLocation = intent.getStringExtra("uri");
                initialPriscModel.setPathAsString(intent.getStringExtra("uri"));
                list.add(initialPriscModel);
                break;

        }

        // creating a new prescription model instance
        PrescriptionImageModel prescriptionImageModel = new PrescriptionImageModel();
        // Appended after any starting picture, so a camera start gives [photo, empty] and the grid
        // shows the photo followed by the add cell.
        list.add(prescriptionImageModel);

        // setting the adapter
        gridViewAdapter = new GridViewAdapter(this, R.layout.row_gridview, list);
        gridView.setAdapter(gridViewAdapter);
        setUpToolBar();

        btnConfirmImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ConfirmPrescriptionActivity.this, SelectAddressActivity.class);
                arrayOfImagePath = new ArrayList<Uri>();
                // this takes care of additionaInstructions
                if (etAdditionalInstruction.getText().toString().trim().equals("")) {
                    additionalInstruction = "None specified";
                } else {
                    additionalInstruction = etAdditionalInstruction.getText().toString();
                }

                // Stops one short of the end to skip the add cell; for [a, b, empty] only a and b
                // are sent.
                for (int x = 0; x < list.size() - 1; x++) {

                    arrayOfImagePath.add(Uri.parse(list.get(x).getPathAsString()));
                }
                i.putExtra("arrayListOfPrescription", arrayOfImagePath);
                i.putExtra("additionalInstructions", additionalInstruction);
                // The delivery preference is sent as the string form of the fixed JSON array.
                i.putExtra("preferredDeliveryTIme", MakeJsonForDelivery().toString());
                startActivity(i);
            }
        });



    }

    @Override
    public void onBackPressed() {
        // Back and the home button both open MainActivity in place of the one beneath and finish
        // this screen.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                Intent intent  = new Intent(context,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.action_settings:
                Log.d("action ", "e");
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    /**
     * Draws one grid cell per PrescriptionImageModel from the shared list.
     */
    private class GridViewAdapter extends ArrayAdapter<PrescriptionImageModel> {
        private int layoutResourceId;
        private Context mContext;
        private ArrayList<PrescriptionImageModel> mGridData = new ArrayList<PrescriptionImageModel>();

        public GridViewAdapter(Context mContext, int layoutResourceId, ArrayList<PrescriptionImageModel> mGridData) {
            super(mContext, layoutResourceId, mGridData);
            this.layoutResourceId = layoutResourceId;
            this.mContext = mContext;
            this.mGridData = mGridData;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;

            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            // A new row is inflated on every call and convertView is not reused, so each row gets
            // its own holder and listeners.
            row = inflater.inflate(layoutResourceId, parent, false);
            // holding it all
            ViewHolder holder = new ViewHolder();

            holder.btnAdd = (ImageView) row.findViewById(R.id.imgAdd);
            holder.btnRemove = (ImageView) row.findViewById(R.id.imgRemove);
            holder.imageView = (ImageView) row.findViewById(R.id.imgPrescriptionPicasso);
            holder.frameLayout = (FrameLayout) row.findViewById(R.id.layoutImage);
            // storing the values in the tag of the row
            row.setTag(holder);
            // this checks if default bitmap is present
            if (mGridData.get(position).getBitmap() != null) {
                // we already have a bitmap, reuse it
                holder.frameLayout.setVisibility(View.VISIBLE);
                holder.imageView.setImageBitmap(mGridData.get(position).getBitmap());
                Log.d("Bitmap ", "was preloaded" + String.valueOf(position));

            } else if (mGridData.get(position).getPathAsString() != null) {
                // probably bitmap is not present so now since pathasstring exist generate and store it
                Log.d("Initiating ", "try loop" + String.valueOf(position));
                Bitmap bitmap = BitmapUtil.ScaleImage(mGridData.get(position).getPathAsString(), 250.0F);
                holder.frameLayout.setVisibility(View.VISIBLE);
                holder.imageView.setImageBitmap(bitmap);
                mGridData.get(position).setBitmap(bitmap);
            }
            // Every row's add icon opens the same chooser, and the result always fills the last
            // model in the list.
            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectImage();
                }
            });

            holder.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when this row was built;
                    // notifyDataSetChanged then rebuilds the rows with their new positions.
                    mGridData.remove(position);
                    notifyDataSetChanged();

                }
            });

            return row;


        }

        class ViewHolder {
            ImageView imageView;
            ImageView btnAdd;
            ImageView btnRemove;
            FrameLayout frameLayout;
        }
    }


    /**
     * "Cancel" matches neither branch, so choosing it just closes the dialog.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add picture of Prescription");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    File f = getOutputMediaFile();
                    // The file URI is stored before the camera starts because the camera returns
                    // no path of its own when EXTRA_OUTPUT is set.
                    mUri = Uri.fromFile(f);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                    startActivityForResult(intent, IMAGE_CAPTURE);
                } else if (items[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select File"), IMAGE_GALLERY);
                }
            }
        });
        builder.show();
    }

    private File getOutputMediaFile() {
        // The file goes in a "Medit" folder under the public DCIM directory, which is created if
        // missing.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Medit");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // The name uses a timestamp to the second, so two photos taken in the same second get the
        // same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG" + timeStamp + ".jpg");
        Log.d("reached a", mediaFile.toString());

        return mediaFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are only logged and the grid is left unchanged.
        if (resultCode == RESULT_OK) {
            // used when one of the grid view item wants to add picture
            switch (requestCode) {
                case IMAGE_GALLERY:
                    Uri selectedImageUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                    // Same guard as in onCreate: without a usable file path the user is asked to
                    // pick again and the list is not changed.
                    if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(filePathColumn[0]) == -1) {
                        // A provider without a file path for the picture
                        if (cursor != null) cursor.close();
                        ToastLong("Please select picture again");
                        break;
                    }
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imageLocation = cursor.getString(columnIndex);
                    cursor.close();
                    // adding string to the list
                    gridViewAdapter.getItem(gridViewAdapter.getCount() -1 ).setPathAsString(imageLocation);
                    // adding new image addtion row
                    PrescriptionImageModel newPrescriptionImageModel = new PrescriptionImageModel();
                    list.add(newPrescriptionImageModel);
                    // refereshing the view to show on the grid
                    gridViewAdapter.notifyDataSetChanged();
                    break;

                case IMAGE_CAPTURE:
                    // adding string to the list
                    gridViewAdapter.getItem(gridViewAdapter.getCount() -1 ).setPathAsString(mUri.getPath());
                    // adding new image addtion row
                    PrescriptionImageModel prescriptionImageModel = new PrescriptionImageModel();
                    list.add(prescriptionImageModel);
                    // refereshing the view to show on the grid
                    gridViewAdapter.notifyDataSetChanged();
                    break;
            }
        } else {
            Log.d("Error ", "user canceled !");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera file URI so onCreate can restore it.
        outState.putParcelable("mUri", mUri);
    }

    public void setUpToolBar(){
        setSupportActionBar(toolbar);
        if( getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Builds [{"dayZero":{"date":"Today","slots":…}},{"dayOne":{"date":"Tomorrow","slots":…}}],
     * where both slots hold the fixed text below. A JSONException is only printed, and the array
     * built so far is returned.
     */
    public JSONArray MakeJsonForDelivery() {
        JSONArray jsonArray = new JSONArray();
        JSONObject todayJson = new JSONObject();
        JSONObject tomorrowJson = new JSONObject();
        JSONObject todayJsonDetails = new JSONObject();
        JSONObject tomorrowJsonDetails = new JSONObject();

        try {

            todayJsonDetails.put("date", "Today");
            String dayZeroSlotsChosen = "None as per Vendor request";


            todayJsonDetails.put("slots", dayZeroSlotsChosen);
            todayJson.put("dayZero", todayJsonDetails);

            tomorrowJsonDetails.put("date", "Tomorrow");
            String dayOneSlotsChosen = "None as per Vendor request";

            tomorrowJsonDetails.put("slots", dayOneSlotsChosen);
            tomorrowJson.put("dayOne", tomorrowJsonDetails);


            jsonArray.put(todayJson);
            jsonArray.put(tomorrowJson);
            Log.d("Value of json array ", jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonArray;


    }

}
