/*
 * Runs the app inside Robolectric and records each screen it reaches. start() drives the whole
 * flow, and follow() turns Device.follow's answer into the activity now in front. settle()
 * alternates real sleeps with looper time so work on other threads can finish, and show() prints a
 * screen's texts and renders its decor view to a PNG. The field shots is the only state shared
 * across calls; it numbers the images in the order show() runs.
 */
package com.ObreLin.starGuide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ObreLin.starGuide.All_Activity.Splash_Screen;
import com.ObreLin.starGuide.All_Activity.Welcome_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command: Robolectric as the app's host. It launches the launcher activity the way the
 * launcher does, lets the splash hand over to the welcome screen, waits for the app list, and then
 * taps the views named in -Dstart.taps (ids, comma-separated), following each screen that opens
 * and going back to the one under a screen that finishes.
 * For every screen it prints the activity's name and the texts it shows, and writes
 * target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xhdpi")
public class StartApp {
    /**
     * Starts at 0 and is pre-incremented in show(), so the first image is numbered 1.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ObreLin.starGuide", Splash_Screen.class.getName());
        // listFiles gives null when target/screens does not exist yet, as on a first run, and the
        // loop condition then skips deleting.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        if (System.getProperty("store.url") != null) {
            Device.routeStorePages();
        }
        // setup() takes the splash through create, start, resume and visible, and the
        // MAIN/LAUNCHER intent is what a home screen would send.
        Activity screen = Robolectric.buildActivity(Splash_Screen.class, launch).setup().get();
        show(screen);
        Device.idle(3500);
        // The cast throws ClassCastException if the activity found after the splash is not
        // Welcome_Activity. It also throws when nothing was started, since follow() then hands
        // back the splash itself.
        Welcome_Activity welcome = (Welcome_Activity) follow(screen);
        Device.waitFor(() -> welcome.appsLoaded);
        Device.idle(500);
        System.out.println("apps loaded: " + Welcome_Activity.apps.size());
        screen = welcome;
        show(screen);
        // Screens left under the current one, most recent on top; one is popped back when the
        // current screen finishes.
        Deque<Activity> below = new ArrayDeque<>();
        // With the property unset, split gives one empty string, and doubled commas give more;
        // both are skipped below.
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("tap " + tap);
            // An id name missing from the app's resources resolves to 0, findViewById then finds
            // no view, and performClick throws NullPointerException, ending the run.
            screen.findViewById(screen.getResources().getIdentifier(tap, "id", screen.getPackageName())).performClick();
            settle();
            if (screen.isFinishing()) {
                System.out.println(screen.getClass().getSimpleName() + " finished");
            }
            // Example: a tap in A opens B, so A is pushed and B becomes current. A tap in B that
            // finishes it and opens nothing gets B back, nothing is pushed, and the loop below
            // pops A.
            Activity next = follow(screen);
            if (next != screen) {
                below.push(screen);
            }
            // If the stack runs empty, a finishing screen stays current and is still shown.
            while (next.isFinishing() && !below.isEmpty()) {
                next = below.pop();
            }
            screen = next;
            settle();
            show(screen);
        }
    }

    /** Lets 3 s pass on the main looper while background work (loaders, fetches) goes on. */
    private void settle() throws InterruptedException {
        // 30 rounds of a 50 ms real sleep plus 100 ms of looper time: 3000 ms pass on the looper
        // and about 1.5 s of wall time go to other threads.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            Device.idle(100);
        }
    }

    private Activity follow(Activity from) throws Exception {
        Activity next = Device.follow(from);
        // Returns the same activity when nothing new was started, so the caller can compare by
        // identity.
        return next == null ? from : next;
    }

    private void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + Device.texts(root));
        // createBitmap throws IllegalArgumentException if the decor view has zero width or height,
        // that is, if it was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names run 1-Splash_Screen.png, 2-Welcome_Activity.png and so on; the try block closes
        // the stream even if compress fails.
        try (FileOutputStream out = new FileOutputStream(new File(dir, (++shots) + "-" + screen.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

}
