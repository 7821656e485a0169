/*
 * Drives the prescription-confirmation screen, a grid with one cell per picture plus a trailing
 * add cell, filling it through the camera and gallery answers of OrderTestCase. One test adds,
 * removes and sends pictures on to address selection. The other recreates the screen while the
 * camera is out, then feeds it a pick that names no file.
 */
package com.alrero.datatrix.placeorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.alrero.datatrix.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ConfirmPrescriptionActivityTest extends OrderTestCase {

    @Test
    public void picturesAreAddedRemovedAndSentOn() throws Exception {
        File first = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "first.jpg"));
        // as OrderFragment opens it after the camera
        ConfirmPrescriptionActivity confirm = launch(ConfirmPrescriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmPrescriptionActivity.class)
                        .putExtra("uri", first.getPath()).putExtra("imageSourceType", 1337));
        GridView grid = confirm.gridView;
        // The 400-pixel-wide JPEG written by jpeg() comes back as a 250-pixel-wide bitmap.
        assertEquals(250, confirm.list.get(0).getBitmap().getWidth());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.layoutImage).getVisibility());
        // Cell 1 is the add cell, so its image layout is hidden.
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.layoutImage).getVisibility());

        grid.getChildAt(1).findViewById(R.id.imgAdd).performClick();
        choose(1);
        answerGallery(confirm, "second.jpg");
        // One gallery picture added gives two pictures plus the add cell.
        idleUntil("second cell", () -> grid.getChildCount() == 3);
        grid.getChildAt(2).findViewById(R.id.imgAdd).performClick();
        choose(0);
        File third = answerCamera(confirm);
        idleUntil("third cell", () -> grid.getChildCount() == 4);
        // Removing cell 1 drops the gallery picture and moves the camera picture into its place,
        // leaving two pictures plus the add cell.
        grid.getChildAt(1).findViewById(R.id.imgRemove).performClick();
        idleUntil("second removed", () -> grid.getChildCount() == 3);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.layoutImage).getVisibility());

        click(confirm, R.id.btn_confirm_img);
        Intent sent = nextStarted(confirm);
        assertEquals(SelectAddressActivity.class.getName(), sent.getComponent().getClassName());
        ArrayList<Uri> paths = sent.getParcelableArrayListExtra("arrayListOfPrescription");
        // Only the first and third pictures remain, in the order they were added.
        assertEquals(Arrays.asList(Uri.parse(first.getPath()), Uri.parse(third.getPath())), paths);
        // No instruction was typed, so the default text is sent, and both days carry the
        // vendor-default slot text.
        assertEquals("None specified", sent.getStringExtra("additionalInstructions"));
        assertEquals("[{\"dayZero\":{\"date\":\"Today\",\"slots\":\"None as per Vendor request\"}},"
                + "{\"dayOne\":{\"date\":\"Tomorrow\",\"slots\":\"None as per Vendor request\"}}]",
                sent.getStringExtra("preferredDeliveryTIme"));
    }

    @Test
    public void aRecreatedScreenTakesTheCameraPictureAndAPickWithoutAFileIsRefused() throws Exception {
        ActivityController<ConfirmPrescriptionActivity> screen = Robolectric.buildActivity(ConfirmPrescriptionActivity.class).setup();
        screen.get().gridView.getChildAt(0).findViewById(R.id.imgAdd).performClick();
        choose(0);
        // The camera result lands on the recreated instance, so the output location the camera was
        // given must survive recreation.
        screen.recreate(); // by the system, while the camera app is in front
        File picture = answerCamera(screen.get());
        GridView grid = screen.get().gridView;
        idleUntil("picture cell", () -> grid.getChildCount() == 2);
        assertEquals(picture.getPath(), screen.get().list.get(0).getPathAsString());

        grid.getChildAt(1).findViewById(R.id.imgAdd).performClick();
        choose(1);
        // This is a content URI outside the media-store authority that setUp registers, so no file
        // path can be looked up for it.
        shadowOf(screen.get()).receiveResult(nextStarted(screen.get()), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.documents/document/7")));
        assertEquals("Please select picture again", ShadowToast.getTextOfLatestToast());
        // The refused pick leaves the list at its two entries, matching the two grid cells.
        assertEquals(2, screen.get().list.size());
    }
}
