/*
 * Runs LessonsTest.startApp, prints summaries 1 to 15 looked up by their resource names, then
 * draws the window's decor view into a bitmap and writes it out as a PNG. NATIVE graphics mode
 * lets the drawing produce real pixels instead of going to Robolectric's legacy no-op canvas.
 */
package com.mivarix.fiqh;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a phone would, with Robolectric as the host: `mvn -q test -Dtest=StartApp`.
 * Prints the lesson summaries and saves the lessons list as target/lessons.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity main = LessonsTest.startApp();
        for (int i = 1; i <= 15; i++) {
            // A name with no matching id gives 0, and text() would then fail on a null view.
            int id = main.getResources().getIdentifier("details" + i, "id", main.getPackageName());
            System.out.println(i + ": " + LessonsTest.text(main, id));
        }
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/lessons.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/lessons.png");
    }
}
