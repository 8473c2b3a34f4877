package com.DRANEZA.elsalvador.Main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app under Robolectric as the launcher does, prints what each list shows and writes
 * the screen to target/screen.png. Not part of the test run: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws IOException {
        MainActivity activity = AppJobsTest.start();
        String[] names = {"generales", "deportes", "sociales"};
        for (int tipo = 0; tipo < names.length; tipo++) {
            ListView list = AppJobsTest.list(activity, tipo);
            System.out.println(names[tipo] + ": " + String.join(", ", AppJobsTest.titles(list)));
        }
        // Ends on the first page, so the picture shows generales.
        AppJobsTest.list(activity, 0);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes the drawing
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory of the test run.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
