package nl.pelvono.unitab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: Robolectric plays Android and starts the app from its manifest
 * (PelvonoApplication, then the launcher activity), and this example does Unity's part: it polls
 * PelvonoApplication.getMessages() and prints what Unity receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        System.out.println("Started " + context.getClass().getSimpleName() + " and " + launcher.getSimpleName());

        Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup();
        shadowOf(Looper.getMainLooper()).idle();

        for (String message : PelvonoApplication.getMessages()) {
            System.out.println("Unity received: " + message);
        }
    }
}
