package com.alrero.datatrix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Image and order-number helpers.
 */
public class BitmapUtil {

    /**
     * Last number handed out in this process; synchronized access keeps it rising across threads.
     */
    private static long lastOrderNumber = 0;

    /**
     * Decodes the image file at path and returns it scaled so its longer side is at most maxSide,
     * or null when the file cannot be decoded.
     */
    public static Bitmap ScaleImage(String path, float maxSide) {
        // Reads the size first and decodes a subsampled copy, so large photos fit in memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the size. For a file that cannot be decoded, outWidth stays -1, the
        // loop stays at 1 and the decode below returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while a further halving still stays at or above maxSide. A 4000x3000 photo with
        // maxSide 1000 gives 4 and decodes to 1000x750. maxSide must be positive.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // The decode already fits, as in the 1000x750 case, so no second copy is made.
        if (scale >= 1) {
            return bitmap;
        }
        // max(1, ...) stops a very thin image from rounding to a zero side.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Returns a new order number on each call: the current time in milliseconds, moved on by one
     * when two calls fall in the same millisecond.
     */
    public static synchronized String generateOrderNumber() {
        // Two calls at 1700 ms give 1700 and 1701. The number keeps rising even if the clock steps
        // back, but it is unique only within this process.
        lastOrderNumber = Math.max(System.currentTimeMillis(), lastOrderNumber + 1);
        return String.valueOf(lastOrderNumber);
    }
}
