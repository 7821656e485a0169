package com.alrero.datatrix.pojo;

import android.graphics.Bitmap;

/**
 * One cell of the prescription grid: the image file path and, once decoded, its scaled bitmap.
 */
public class PrescriptionImageModel {

    private String pathAsString;
    /**
     * Null until the image at pathAsString has been decoded and scaled.
     */
    private Bitmap bitmap;

    public String getPathAsString() {
        return pathAsString;
    }

    public void setPathAsString(String pathAsString) {
        this.pathAsString = pathAsString;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
