/*
 * Checks the how-to screen under Robolectric. Setting the screen up must show its continue button,
 * make the Restored Files folder under external storage and start an animation on the promo view.
 * Clicking the promo starts a store link: the market link by default, or the web link when the
 * market link cannot be started. Clicking continue opens the main screen and finishes the how-to
 * screen.
 */
package com.lanriren.videos.deletedfiles.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HowToActivityTest {

    @Test
    public void promoOpensStoreFolderIsMadeContinueOpensMainScreen() {
        HowToActivity activity = Robolectric.buildActivity(HowToActivity.class).setup().get();
        Flows.assertShown(activity, R.id.HowToContBtn);
        // Nothing in the test makes this folder, so it must come from setting up the screen.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Restored Files").isDirectory());
        // A non-null animation shows that the promo view was animated during setup.
        assertNotNull(activity.findViewById(R.id.ad).getAnimation());

        activity.findViewById(R.id.ad).performClick();
        // getNextStartedActivity removes the intent it returns, so each check reads only the
        // activity that the click just before it started.
        assertEquals("market://details?id=com.example.sampleapp",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        activity.findViewById(R.id.HowToContBtn).performClick();
        assertEquals(VideoRecoveryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Once finished, the how-to screen is no longer on the back stack under the main screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promoFallsBackToWebLinkWhenNoAppTakesMarketLink() {
        // With checkActivities on, starting an intent that no activity resolves throws instead of
        // being recorded. The market link therefore fails, and only the web link, resolved by the
        // browser entry below, can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.example.sampleapp";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The entry is registered for a view intent with the web link as its data, so only that
        // link resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        HowToActivity activity = Robolectric.buildActivity(HowToActivity.class).setup().get();

        activity.findViewById(R.id.ad).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}
