/*
 * Binds the AppAddress list that MyAddress fills to rows showing name, address lines, city, phone
 * number and pin code, and each row has Edit and Delete buttons. Edit opens EditAddressActivity
 * with the address's object id and the AppAddress itself as extras. Delete removes the matching
 * pointer from the current user's addressPointer array and saves the user. On success it starts a
 * fresh MyAddress and finishes the hosting activity so the list reloads.
 */
package com.alrero.datatrix.optionfragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrero.datatrix.R;
import com.alrero.datatrix.pojo.AppAddress;
import com.alrero.datatrix.pojo.ParseAddress;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.Arrays;
import java.util.List;

public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.ViewHolder> {
    //the list that will populate recyclerView
    List<AppAddress> mList = null;

    //context
    Context mContext;
     /**
      * Recreated on each Delete click; the save callback dismisses whichever dialog the field
      * holds when the callback runs.
      */
     ProgressDialog progress;

    //constructor
    public MyAddressAdapter(Context context,List<AppAddress> list){
        // Delete casts this context to Activity in order to finish it, so the context passed in
        // must be an Activity.
        mContext=context;
        mList=list;

    }

    @Override
    public MyAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_my_address, viewGroup, false);
        MyAddressAdapter.ViewHolder vh = new MyAddressAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(mList.get(position).getName());
        holder.tvAddressLine1.setText(mList.get(position).getAddressLine1());
        holder.tvAddressLine2.setText(mList.get(position).getAddressLine2());
        holder.tvCity.setText(mList.get(position).getCity());
        holder.tvPhoneNumber.setText(mList.get(position).getPhoneNumber());
        holder.tvPinCode.setText(mList.get(position).getPinCode());
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent intent=new Intent(mContext, EditAddressActivity.class);
                intent.putExtra("parseAddressObjectId",mList.get(position).getObjectId());
                // Passing the AppAddress as an extra requires it to be Serializable or Parcelable.
                intent.putExtra("appAddressObject",mList.get(position));
                mContext.startActivity(intent);
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpProgressDialog();
                ParseUser parseUser=ParseUser.getCurrentUser();
                // Builds a pointer-only Address object from the id; removing the address from the
                // array needs no fetch of its contents.
                ParseAddress parseAddress=(ParseAddress)ParseObject.createWithoutData("Address",mList.get(position).getObjectId());
                // removeAll drops every array entry equal to this pointer, but only on the local
                // user object until the save below succeeds.
                parseUser.removeAll("addressPointer", Arrays.asList(parseAddress));
                parseUser.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        // Dismissed before the branch so the dialog closes on both success and
                        // failure.
                        progress.dismiss();
                        if (e!=null){
                            Log.d("error deleting address",e.getMessage());
                            Toast.makeText(mContext,"Error deleting address, please try again",Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(mContext,"Address has been deleted",Toast.LENGTH_LONG).show();
                            // Starts a new MyAddress so the list reloads, in place of this screen.
                            mContext.startActivity(new Intent(mContext,MyAddress.class));
                            ((Activity) mContext).finish();
                        }
                    }
                });
                }
        });
    }

    @Override
    public int getItemCount() {
        return  mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    //view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName,tvAddressLine1,tvAddressLine2, tvCity, tvPinCode, tvPhoneNumber;
        public ImageView imgRegular;
        public Button btnEdit;
        public Button btnDelete;

        /**
         * Looks up the row's views once per holder, so onBindViewHolder only sets text and
         * listeners.
         */
        public ViewHolder(View v) {
            super(v);
            tvName=(TextView)v.findViewById(R.id.tv_name);
            tvAddressLine1=(TextView)v.findViewById(R.id.tv_address_line_1);
            tvAddressLine2=(TextView)v.findViewById(R.id.tv_address_line_2);
            tvCity=(TextView)v.findViewById(R.id.tv_city);
            tvPhoneNumber=(TextView)v.findViewById(R.id.tv_number);
            tvPinCode=(TextView)v.findViewById(R.id.tv_pin_code);
            btnDelete=(Button)v.findViewById(R.id.btn_delete);
            btnEdit=(Button)v.findViewById(R.id.btn_edit);
        }
    }
    public void setUpProgressDialog() {
        progress=new ProgressDialog(mContext);
        progress.setMessage("Deleting Address... Please wait");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        // Not cancelable, so the dialog stays up until the save callback dismisses it.
        progress.setCancelable(false);
        progress.show();
    }

}
