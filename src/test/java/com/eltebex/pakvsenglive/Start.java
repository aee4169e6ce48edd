/*
 * Runs the whole app as a walkthrough that asserts nothing. It starts at the splash and follows
 * each started screen until Pages.next returns null. Native graphics mode makes show() draw real
 * pixels into the saved PNGs.
 */
package com.eltebex.pakvsenglive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): does the host's part as a phone would, starting each screen that the app asks
 * for until one waits for a tap, and prints each screen's class and texts and saves it as target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.eltebex.pakvsenglive.firebaseinitprovider");
        Activity screen = Robolectric.setupActivity(MainActivity.class);
        show(screen);
        // Three seconds of looper time lets the splash's delayed start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null) {
            // The class comes from the intent's component name, so any screen the app starts can
            // be built without listing it here.
            Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, next).setup().get();
            // show() runs after Pages.next, so each picture is taken after the screen has started
            // its successor, or after 5 s with nothing started.
            next = Pages.next(screen);
            show(screen);
        }
    }

    static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(screen.getClass().getSimpleName() + ":" + texts);
        // Needs a laid-out decor view: a zero width or height makes createBitmap throw
        // IllegalArgumentException. The target folder must already exist for the file to open.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + screen.getClass().getSimpleName() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void collect(View view, StringBuilder texts) {
        // Buttons are TextViews too, so their labels are collected as well. isShown skips views
        // hidden directly or through an ancestor.
        if (view instanceof TextView && view.isShown()) texts.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) collect(((ViewGroup) view).getChildAt(n), texts);
        }
    }
}
