package com.alrero.datatrix.orderhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.alrero.datatrix.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of an order's prescription images, each loaded from the file URL the backend returned. The
 * list is held by reference, so URLs the owner adds before setting the adapter are shown.
 */
public class PrescriptionImageAdapter extends ArrayAdapter<String> {
    private int layoutResourceId;
    private Context mContext;
    /**
     * This is the same list passed to ArrayAdapter, so count and items come from one source.
     */
    private ArrayList<String> mURLs;

    public PrescriptionImageAdapter(Context mContext, int layoutResourceId, ArrayList<String> mURLs) {
        super(mContext, layoutResourceId, mURLs);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mURLs = mURLs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused, and a new row is inflated only when the grid offers none.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
        }
        ImageView imageView = (ImageView) row.findViewById(R.id.iv_prescription);
        // Picasso cancels an earlier request on a reused ImageView, so a recycled cell never ends
        // up showing the previous URL's image.
        Picasso.with(mContext).load(mURLs.get(position)).into(imageView);
        return row;
    }
}
