/*
 * Binds each order in a list shared with its owner to a row_my_order row, showing status in a
 * colour picked by its value, order number, patient name, formatted creation time and bill. The
 * two row buttons start the detail or repeat-order screen, passing the order's objectId. The
 * constructor keeps the caller's list itself rather than a copy, so the owner fills that list and
 * calls notifyDataSetChanged to refresh the rows.
 */
package com.alrero.datatrix.orderhistory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrero.datatrix.R;
import com.alrero.datatrix.pojo.AppOrder;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {

    Context mContext;
    /**
     * Same list object the caller passed in, so getItemCount and binding always follow the
     * caller's current contents.
     */
    List<AppOrder> mList = null;

    public MyOrderAdapter(Context context, List<AppOrder> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the row's layout params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_order, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Pattern gives 24-hour time, a bar, then day, short month name in the default locale and
        // year, with a trailing space; a new formatter is built on every bind.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm | dd/MMM/yyyy ");

        String orderStatus = mList.get(position).getOrderStatus();
        holder.tvOrderStatus.setText(orderStatus);

        // Exact, case-sensitive match: "completed" is green, "dispatched" is orange from the hex
        // value, and every other status shows red.
        if (orderStatus.equals("completed")) {
            holder.tvOrderStatus.setTextColor(Color.GREEN);
        } else if (orderStatus.equals("dispatched")) {
            holder.tvOrderStatus.setTextColor(Color.parseColor("#ffa500"));
        } else {
            holder.tvOrderStatus.setTextColor(Color.RED);
        }
        holder.tvOrderNumber.setText(mList.get(position).getOrderNumber());
        holder.tvPatientName.setText(mList.get(position).getPatientName());
        holder.tvOrderDate.setText(df.format(mList.get(position).getOrderTime()));

        String billamount = mList.get(position).getFinalBill();

        String rs = "Rs ";
        // A null or empty bill means no amount yet, so a placeholder is shown; otherwise "250"
        // becomes "Rs 250".
        if(billamount == null || billamount.equals("")){
            holder.tvBillAmount.setText("Still Processing");
        }else{
            holder.tvBillAmount.setText(rs + billamount );
        }

        // The listener keeps the position from this bind and looks the order up in mList when
        // clicked, sending its objectId under the "objectId" key.
        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through mContext, which the activity passes as itself; a non-Activity
                // context would need FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(mContext,ViewOrderDetailActivity.class);
                intent.putExtra("objectId",  mList.get(position).getOrderObjectId());
                mContext.startActivity(intent);
            }
        });
        holder.btnRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same "objectId" extra as the detail button, so the repeat screen reads the order
                // the same way.
                Intent intent = new Intent(mContext,RepeatOrderActivity.class);
                intent.putExtra("objectId",  mList.get(position).getOrderObjectId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Live size of the shared list, which is zero until the owner's first load fills it.
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public TextView tvOrderStatus, tvOrderNumber, tvOrderDate, tvBillAmount ,tvPatientName;
        public Button btnView ,btnRepeat;

        /**
         * Looks every view up once per inflated row so binding does not search the view tree each
         * time.
         */
        public ViewHolder(View v) {
            super(v);
            tvOrderDate = (TextView) v.findViewById(R.id.tv_order_date);
            tvPatientName = (TextView) v.findViewById(R.id.tv_patient_name);
            tvOrderNumber = (TextView) v.findViewById(R.id.tv_order_number);
            tvOrderStatus = (TextView) v.findViewById(R.id.tv_order_status);
            tvBillAmount = (TextView) v.findViewById(R.id.tv_bill_amount);
            btnView = (Button)v.findViewById(R.id.btn_view_detail);
            btnRepeat= (Button)v.findViewById(R.id.btn_repeat_order);
        }
    }
}
