/*
 * Lists saved delivery addresses in a RecyclerView and lets the user either pick one to continue
 * the order or edit it. The constructor stores the address list together with order data gathered
 * on earlier screens: prescription image URIs, extra instructions and the preferred delivery time.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills the row's text fields from the
 * list and wires its two buttons. Each button starts a different activity carrying the chosen
 * address and that same order data. The list is held by reference and read on every bind and
 * count, so it must stay non-null.
 */
package com.alrero.datatrix.placeorder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrero.datatrix.R;
import com.alrero.datatrix.pojo.AppAddress;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAddressAdapter extends RecyclerView.Adapter<MyOrderAddressAdapter.ViewHolder> {

    /**
     * Held by reference rather than copied, so changes the caller makes to this list appear on
     * screen only after the adapter is notified.
     */
    List<AppAddress> mList = null;
    Context mContext;
    String additionalInstructions;
    ArrayList<Uri> arrayOfImageUri;
    String preferredDeliveryTime;

    public MyOrderAddressAdapter(Context context, List<AppAddress> list, String instructions, ArrayList<Uri> uris, String deliveryTime) {
        this.mContext = context;
        this.mList = list;
        this.additionalInstructions = instructions;
        // The adapter keeps whatever list the caller passed, null included.
        this.arrayOfImageUri = uris;
        this.preferredDeliveryTime = deliveryTime;
    }

    /**
     * Caches a row's child views once per inflated row, so binding does not search the view tree
     * again each time the row is reused.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public TextView tvAddress1;
        public TextView tvAddress2;
        public TextView tvCity;
        public TextView tvPhoneNumber;
        public TextView tvPinCode;
        public ImageView imgRegular;
        public Button btnSelect;
        public Button btnEdit;

        public ViewHolder(View v){
            super(v);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvAddress1 = (TextView) v.findViewById(R.id.tv_address_line_1);
            tvAddress2 = (TextView) v.findViewById(R.id.tv_address_line_2);
            tvCity = (TextView) v.findViewById(R.id.tv_city);
            tvPhoneNumber = (TextView) v.findViewById(R.id.tv_number);
            tvPinCode = (TextView) v.findViewById(R.id.tv_pin_code);
            btnSelect = (Button) v.findViewById(R.id.btn_select);
            btnEdit = (Button) v.findViewById(R.id.btn_edit);
        }
    }

    @Override
    public MyOrderAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_order_my_address, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each bind re-reads the address at this position, and a recycled holder simply has its
        // text overwritten, so every field shown must be set here.
        holder.tvName.setText(mList.get(position).getName());
        holder.tvAddress1.setText(mList.get(position).getAddressLine1());
        holder.tvAddress2.setText(mList.get(position).getAddressLine2());
        holder.tvCity.setText(mList.get(position).getCity());
        holder.tvPinCode.setText(mList.get(position).getPinCode());
        holder.tvPhoneNumber.setText(mList.get(position).getPhoneNumber());

        // Both listeners capture position as it was at bind time, so the list must not be
        // reordered or shortened without notifying the adapter, or a click reads the wrong or a
        // missing entry.
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Extra keys are matched by exact spelling; OklerDeliverySlotActivity sends this
                // data under the same keys, including preferredDeliveryTIme. Putting the
                // AppAddress itself as an extra requires it to be Serializable or Parcelable.
                Intent intent = new Intent(mContext, PlaceOrderTestAct.class);
                intent.putExtra("arrayListOfPrescription", arrayOfImageUri);
                intent.putExtra("parseAddressObjectId", mList.get(position).getObjectId());
                intent.putExtra("appAddressObject", mList.get(position));
                intent.putExtra("additionalInstructions", additionalInstructions);
                intent.putExtra("preferredDeliveryTIme", preferredDeliveryTime);
                mContext.startActivity(intent);
            }
        });

        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Edit passes the same five extras as Select, so the edit screen receives the full
                // order data as well as the address.
                Intent intent = new Intent(mContext, OrderEditAddressActivity.class);
                intent.putExtra("parseAddressObjectId", mList.get(position).getObjectId());
                intent.putExtra("arrayListOfPrescription", arrayOfImageUri);
                intent.putExtra("appAddressObject", mList.get(position));
                intent.putExtra("additionalInstructions", additionalInstructions);
                intent.putExtra("preferredDeliveryTIme", preferredDeliveryTime);
                mContext.startActivity(intent);
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list makes this throw; an empty list shows no rows.
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Adds nothing beyond the base implementation.
        super.onAttachedToRecyclerView(recyclerView);
    }

}
