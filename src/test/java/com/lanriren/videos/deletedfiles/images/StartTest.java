/*
 * Starts the app the way a launcher would, using the activity named by the package's launch
 * intent. The first test checks that the splash animates its image, starts nothing before eight
 * seconds, then opens the how-to screen and finishes. The second test leaves the splash early,
 * tears it down, and checks that nothing is opened later.
 */
package com.lanriren.videos.deletedfiles.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app's start: the manifest's launcher activity, its 8-second splash, then the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHowToAfterEightSeconds() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Read before setup, so the idle below ends 7900 ms after this point; if setup moved the
        // clock 50 ms, the idle lasts 7850 ms.
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started: " + launcher.getSimpleName());
        assertNotNull(splash.findViewById(R.id.splash_image).getAnimation());

        // The idle ends 100 ms before the eight-second mark, when nothing may have started yet;
        // the next 200 ms pass the mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 7900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Prints the short class name without its leading dot, so .HowToActivity prints as
        // HowToActivity.
        System.out.println("Next screen: " + next.getComponent().getShortClassName().replaceFirst("^\\.", ""));
        assertEquals(HowToActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftBeforeItsEndOpensNothing() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        controller.get().onBackPressed();
        // Back followed by pause, stop and destroy leaves the splash the way a user closing it
        // would.
        controller.pause().stop().destroy();
        // Nine seconds is past the splash's eight, so any start that was still pending would have
        // happened by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
