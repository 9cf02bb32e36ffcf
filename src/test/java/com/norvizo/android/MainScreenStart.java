/*
 * Runs the app for inspection, not for asserts. It builds the main activity and pumps the main
 * looper for about two seconds so that the fetches made off the main thread can land. It then
 * walks both RecyclerViews, printing each laid-out row's visible texts, and draws the window's
 * decor view into a bitmap written as a PNG file. Native graphics mode and a fixed 360x640dp
 * screen make the drawing real and its size repeatable.
 */
package com.norvizo.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvizo.android.v2.VerveFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app on Robolectric, prints what the main screen shows and saves a screenshot to
 * target/main-screen.png. Run it by name: mvn -B test -Dtest=MainScreenStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MainScreenStart {

    @Test
    public void start() throws Exception {
        VerveFragmentActivity activity = Robolectric.buildActivity(VerveFragmentActivity.class).setup().get();
        // Lets the breaking news and the listing images, fetched off the main thread, arrive.
        for (int i = 0; i < 40; i++) {
            // 40 rounds of 50 ms give about 2 s; each sleep lets the worker threads progress, and
            // idle() then runs whatever they posted to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Breaking-news bar:");
        print((RecyclerView) activity.findViewById(R.id.breaking_news_bar));
        System.out.println("Content list:");
        print((RecyclerView) activity.findViewById(R.id.content_list));

        View screen = activity.getWindow().getDecorView();
        // The size comes from the layout done during setup; a zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Prints one line per attached child, which covers only the rows laid out on screen, not every
     * adapter item; a list that is not VISIBLE prints just "(hidden)".
     */
    private static void print(RecyclerView list) {
        if (list.getVisibility() != View.VISIBLE) {
            System.out.println("  (hidden)");
            return;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            System.out.println("  -" + row);
        }
    }

    /**
     * Walks depth-first. A view that is not VISIBLE is skipped along with its whole subtree, and
     * each non-empty text is appended in brackets, so a row with a title and a date prints as "
     * [title] [date]".
     */
    private static void texts(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            row.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
