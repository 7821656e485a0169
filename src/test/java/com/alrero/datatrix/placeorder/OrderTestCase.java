package com.alrero.datatrix.placeorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.alrero.datatrix.AppTestCase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

/** Base of the order screens' tests: answers the camera and the gallery as a device would. */
public abstract class OrderTestCase extends AppTestCase {
    /**
     * Entry i is the file path behind the gallery URI ending in i. The list is static, so it keeps
     * growing across tests.
     */
    static final List<String> GALLERY = new ArrayList<>();

    /** Stand-in for the device's media provider: a scanned file keeps its file:// URI, a gallery URI answers DATA. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // The last path segment is the GALLERY index, and a non-numeric or out-of-range
            // segment throws.
            cursor.addRow(new Object[] {GALLERY.get(Integer.parseInt(uri.getLastPathSegment()))});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // Registered under MediaStore's authority before each test so that the app's media lookups
        // reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** Writes a small real JPEG. */
    static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        // The pixels are all default; only a decodable JPEG file is needed.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps an item of the image-source dialog the screen shows (0 camera, 1 gallery). */
    static void choose(int item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Screens build the dialog from either the platform or the support AlertDialog, and both
        // expose the item list.
        ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.support.v7.app.AlertDialog) dialog).getListView();
        shadowOf(list).performItemClick(item);
    }

    /** The camera app: writes a picture at the file the app asked for and answers OK. */
    static File answerCamera(Activity activity) throws Exception {
        // The camera intent must be the next activity started.
        Intent camera = nextStarted(activity);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture goes where the app asked through EXTRA_OUTPUT, and the empty result intent
        // carries no data.
        File picture = jpeg(new File(output.getPath()));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        return picture;
    }

    /** The gallery: answers with the content URI of a new picture in the media store. */
    static File answerGallery(Activity activity, String name) throws Exception {
        Intent chooser = nextStarted(activity);
        File picture = jpeg(new File(activity.getExternalCacheDir(), name));
        GALLERY.add(picture.getPath());
        // The URI ends in the new entry's index, so the first picture added gets segment 0.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(GALLERY.size() - 1));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        return picture;
    }
}
