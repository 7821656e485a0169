/*
 * Starts the app under Robolectric the way a launcher would and reports where it lands. It
 * resolves the manifest's launcher activity and opens it, then keeps idling the main looper and
 * opening each activity the current screen starts, until a quiet period passes. The final screen
 * is drawn to target/start-screen.png, and its class and visible texts are printed. It asserts
 * nothing.
 */
package com.alrero.datatrix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (mvn -Pstart test), not one of its tests: Robolectric hosts the app as a device
 * would, the Application from the manifest and then the manifest's launcher activity, following the
 * screens it opens on its own until the backend has answered, and reports the screen then showing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        // The launcher intent is resolved through the package manager, taking the first match;
        // setClassName makes the intent explicit so open can load the class.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity screen = open(launch);
        // The first screen gets 20 seconds, and each newly opened screen resets the deadline to 5
        // seconds later; a second screen at 3 seconds ends the loop near 8 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Starts without a component are dropped, since open needs a class name.
            if (next != null && next.getComponent() != null) {
                screen = open(next);
                end = System.currentTimeMillis() + 5000;
            }
            Thread.sleep(100);
        }
        View root = screen.getWindow().getDecorView();
        // Drawing into the bitmap gives real pixels only under native graphics mode.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("SCREEN " + screen.getClass().getName());
        System.out.println("TEXTS " + texts);
        System.out.println("PICTURE target/start-screen.png");
    }

    /**
     * The activity class is loaded by name from the intent, so only classes on the test classpath
     * can be opened.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Walks the tree depth-first in child order, skips any subtree whose root is not visible, and
     * records only non-empty texts.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
