package com.zenlavo.vinayak;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;

// The app's start here (README): launches the manifest's launcher activity in Robolectric, with the backend
// stand-in running, taps Allow on the permission request and runs on until the login screen shows.
// Prints what each screen shows and saves its screenshot under target/.
public class Start extends BackendTest {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity comes from the manifest's launcher entry, so the cast fails if that entry
        // stops being Splash.
        Splash splash = (Splash) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        show(splash, "splash");

        answerPermissions(splash, true);
        Intent next = SplashTest.nextScreen(splash);
        assertEquals("Splash goes on to the login screen", LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        show(login, "login");
    }

    private static void show(Activity screen, String name) throws Exception {
        System.out.println("== " + screen.getClass().getSimpleName() + " shows:\n" + shownText(screen));
        View root = screen.getWindow().getDecorView();
        // createBitmap throws when the laid-out view has a width or height of 0.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The target folder must exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/" + name + ".png");
    }
}
