/*
 * Finds the activity the launcher would open through the package manager's launch intent, loads
 * its class by name, runs it to resumed and idles the looper. It then collects the shown texts and
 * draws the window's decor view into a bitmap, before checking that some text appears.
 */
package prirotia.app.gageuniversitycollege;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start, with Robolectric as its host: the launcher's intent opens its activity, whose
 * texts are printed and whose screen is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, and the test then fails on the
        // next line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TestSupport.idle();

        View screen = activity.getWindow().getDecorView();
        List<String> texts = TestSupport.texts(screen);
        System.out.println("Screen of " + launcher.getSimpleName() + ": " + texts);
        // Native graphics mode makes the draw produce real pixels; the sizes come from the layout
        // done in setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertFalse(texts.isEmpty());
    }
}
