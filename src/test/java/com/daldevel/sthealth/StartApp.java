/*
 * Starts a StandInServer, puts its base URL in the sthealth.api.url property, then builds one
 * activity under Robolectric with native graphics and renders its decor view into
 * target/screen.png. The activity class comes from the activity system property, defaulting to
 * SplashActivity. The server is stopped in finally, also when the class is missing or drawing
 * throws.
 */
package com.daldevel.sthealth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import com.daldevel.sthealth.network.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.StandInServer;

/**
 * The start: runs the stand-in server, then the Application and one activity (-Dactivity=class
 * name, the launcher by default) under Robolectric, lets it settle and writes target/screen.png.
 * Not a test; run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("sthealth.api.url", server.baseUrl());
        try {
            String name = System.getProperty("activity", "com.daldevel.sthealth.ui.main.activity.SplashActivity");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            // The condition is never true, so settle always idles the main looper for the full 1.5
            // seconds.
            Screen.settle(() -> false, 1500);
            View root = activity.getWindow().getDecorView();
            // Sized from the laid-out decor view; createBitmap throws if either size is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screen of " + name + " written to " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
