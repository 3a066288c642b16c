/*
 * Resolves the launcher activity from the package manager and builds it with Robolectric. The
 * decor view is then read twice, once for the texts it shows and once drawn into a bitmap.
 */
package com.brisator.dota.dotadraft;

import static com.brisator.dota.dotadraft.AppDriver.findAll;
import static com.brisator.dota.dotadraft.AppDriver.startStub;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.StubServer;

/**
 * Starts the app on its host: the stand-in of stubs/ in-process with the app's URL settings
 * pointed at it, then the manifest's launcher activity. Prints the texts on screen and writes a
 * screenshot to target/start.png. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer stub = startStub();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The intent comes from the package's own manifest, so the test does not name the
            // launcher activity.
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Class.forName together with asSubclass turns the component name into an Activity
            // class; asSubclass throws ClassCastException if the class is not an Activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                    .setup().get();
            // Idles so that work posted during setup has run before the screen is read.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            System.out.println("Started " + activity.getClass().getSimpleName() + " against " + stub.url());
            for (TextView text : findAll(screen, TextView.class)) {
                // Hidden views and empty texts are skipped.
                if (text.isShown() && text.getText().length() > 0) {
                    System.out.println("  " + text.getText());
                }
            }

            // The bitmap is sized to the laid-out decor view, which the config qualifiers fix at
            // 360×640 dp at xhdpi. ARGB_8888 keeps the alpha channel.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            // A relative path, resolved against the working directory of the test run.
            File file = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            stub.stop();
        }
    }
}
