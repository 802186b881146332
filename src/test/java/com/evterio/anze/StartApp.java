/*
 * Starts the app's content server and then the launcher activity the package manager names, and
 * idles it so the first tab can load. It draws the window into a bitmap, saves it as
 * target/screen.png and collects the texts of the views that remain on screen. It prints them and
 * asserts that the five tab titles are among them. Text collection has to come after drawing,
 * because drawing is what moves the pagers to their pages.
 */
package com.evterio.anze;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would (README): the backend stand-in, then the launcher activity;
 * lets the first tab load, prints the texts on the screen and writes it to target/screen.png.
 * Run: mvn -B -o test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is started before the activity, so requests made while the launcher screen
        // starts have something to answer them.
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launch intent names a class that is not an
        // Activity.
        Class<? extends Activity> home = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // its window is laid out when this returns.
        Activity activity = Robolectric.buildActivity(home, launcher).setup().get();
        // Sixty rounds of a 50 ms real sleep give about 3 s of wall time. The sleep lets
        // background threads finish, and idle() runs whatever they posted to the main looper.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the config qualifiers set at 360
        // × 640 dp at xhdpi (density 2), so about 720 × 1280 pixels. Native graphics mode makes
        // the draw real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Drawing ran the pagers' scrolls to their pages, so the texts are taken after it.
        List<String> texts = new ArrayList<>();
        visibleTexts(screen, texts);
        System.out.println("[StartApp] " + home.getSimpleName() + " shows: " + texts);
        System.out.println("[StartApp] screenshot: " + png.getAbsolutePath());
        // containsAll ignores order and extra texts, and on failure the message lists everything
        // that was found.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页", "视听", "社区", "服务", "我的")));
    }

    /**
     * Walks the tree depth-first, parent before children. isShown() is false when the view or any
     * ancestor is hidden, so that whole subtree is skipped. getGlobalVisibleRect() is false for a
     * view clipped fully off screen, which drops pages a pager has scrolled away.
     */
    private static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
