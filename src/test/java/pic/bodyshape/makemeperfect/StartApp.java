/*
 * The screen size is fixed at 360 by 740 dp, which sets the size of the window picture. The wait
 * loop alternates idling the main looper with real sleeps, so that work on other threads, such as
 * requests to the server, can finish and post back before the screen is read.
 */
package pic.bodyshape.makemeperfect;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import categoryserver.CategoryServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start, not a test: Robolectric is the Android host. It runs the category stand-in
 * server on 127.0.0.1, points the app's API setting at it, launches MainActivity as Android would,
 * lets the work settle, prints the texts on screen and writes target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        CategoryServer server = new CategoryServer(0);
        System.setProperty("api.base.url", server.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 200 rounds move the main looper's clock on by 4 s in all (200 × 20 ms) and sleep
        // about 2 s of real time (200 × 10 ms).
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        View window = activity.getWindow().getDecorView();
        printTexts(window);
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: target/home-screen.png");
        server.stop();
    }

    private static void printTexts(View view) {
        // isShown is false if the view or any ancestor is hidden, so hidden texts are skipped;
        // buttons are TextViews and print too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
