package com.valvotor.kiyas_customer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The start (README, "Start"): does the host's part and no more. It starts the stand-in store,
 * starts the manifest's launcher activity from the launcher intent, and saves a picture of the
 * first screen as target/start.png. Run with `mvn test -Dtest=Start`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends StoreTest {

    @Test
    public void start() throws Exception {
        // Restricting the intent to the app's package keeps other launchers out. The first match
        // is used, and the test throws if none is found.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        // The activity is built from the launcher intent itself, as the system would build it.
        Activity first = Robolectric.buildActivity(screen, launcher).setup().get();
        settle();
        View root = first.getWindow().getDecorView();
        // createBitmap throws if the decor view has no size, so the screen must be laid out by
        // setup first.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The target folder must already exist, or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + found.get(0).activityInfo.name + "; first screen saved as target/start.png");
    }
}
