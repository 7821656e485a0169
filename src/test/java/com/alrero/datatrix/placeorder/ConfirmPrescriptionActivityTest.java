package com.alrero.datatrix.placeorder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.alrero.datatrix.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals(250, confirm.list.get(0).getBitmap().getWidth());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.layoutImage).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.layoutImage).getVisibility());

        grid.getChildAt(1).findViewById(R.id.imgAdd).performClick();
        choose(1);
        answerGallery(confirm, "second.jpg");
        idleUntil("second cell", () -> grid.getChildCount() == 3);
        grid.getChildAt(2).findViewById(R.id.imgAdd).performClick();
        choose(0);
        File third = answerCamera(confirm);
        idleUntil("third cell", () -> grid.getChildCount() == 4);
        grid.getChildAt(1).findViewById(R.id.imgRemove).performClick();
        idleUntil("second removed", () -> grid.getChildCount() == 3);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.layoutImage).getVisibility());

        click(confirm, R.id.btn_confirm_img);
        Intent sent = nextStarted(confirm);
        assertEquals(SelectAddressActivity.class.getName(), sent.getComponent().getClassName());
        ArrayList<Uri> paths = sent.getParcelableArrayListExtra("arrayListOfPrescription");
        assertEquals(Arrays.asList(Uri.parse(first.getPath()), Uri.parse(third.getPath())), paths);
        assertEquals("None specified", sent.getStringExtra("additionalInstructions"));
        assertEquals("[{\"dayZero\":{\"date\":\"Today\",\"slots\":\"None as per Vendor request\"}},"
                + "{\"dayOne\":{\"date\":\"Tomorrow\",\"slots\":\"None as per Vendor request\"}}]",
                sent.getStringExtra("preferredDeliveryTIme"));
    }
}
