/*
 * Shows a list of bitmaps in a grid, inflating the row layout for each cell and putting the bitmap
 * into its iv_prescription ImageView. setGridData swaps the list. getCount and getItem read
 * mGridData directly instead of the list given to the ArrayAdapter superclass, so the swap shows
 * on the next refresh.
 */
package com.alrero.datatrix.placeorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.alrero.datatrix.R;

import java.util.ArrayList;

/**
 * Grid of the scaled prescription bitmaps shown before an order is placed.
 */
public class GridViewToPlaceOrder extends ArrayAdapter<Bitmap> {
    private int layoutResourceId;
    private Context mContext;
    private ArrayList<Bitmap> mGridData = new ArrayList<Bitmap>();

    public GridViewToPlaceOrder(Context mContext, int layoutResourceId, ArrayList<Bitmap> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
    }

    /**
     * Replaces the bitmaps shown and refreshes the grid.
     */
    public void setGridData(ArrayList<Bitmap> mGridData) {
        // The superclass still holds the constructor's list after this; only the overrides below
        // see the new one.
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public Bitmap getItem(int position) {
        return mGridData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Reuses the row the grid recycles and inflates one only when none is given. attachToRoot
        // is false because the grid adds the row itself.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
        }
        ImageView imageView = (ImageView) row.findViewById(R.id.iv_prescription);
        imageView.setImageBitmap(mGridData.get(position));
        return row;
    }
}
