/*
 * Tests the main screen: the storage permission dialog, the rate prompt, the recovery path read on
 * resume, the three scans with their results button, the empty-scan dialog, the exit dialog and
 * the size text. Setup resets the shared scan results and pauses AsyncTasks, so a scan runs only
 * when Flows.finishTasks is called and leaves nothing behind for the next test. The dialog helpers
 * press a button and then idle the main looper, so whatever the click posted has run before the
 * checks.
 */
package com.lanriren.videos.deletedfiles.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class VideoRecoveryActivityTest {

    @Before
    public void setUp() {
        Flows.reset();
    }

    private static AlertDialog latestDialog() {
        // The rate, empty-scan and exit dialogs are framework AlertDialogs, unlike the
        // support-library permission dialog below.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The permission dialog is the support library's, whose buttons post their clicks. */
    private static android.support.v7.app.AlertDialog latestSupportDialog() {
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(android.support.v7.app.AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutPermissionDialogAsksOrCloses() {
        // Built without the grant that Flows.mainScreen adds, so setup asks for the storage
        // permission with a support dialog.
        VideoRecoveryActivity activity = Robolectric.buildActivity(VideoRecoveryActivity.class).setup().get();
        assertEquals("You need to allow to save recovered vidoes.",
                ((TextView) latestSupportDialog().findViewById(android.R.id.message)).getText().toString());
        press(latestSupportDialog(), DialogInterface.BUTTON_POSITIVE);
        // The positive button requests exactly one permission, write access to external storage.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Request code 123 with a single result of 0, which is PERMISSION_GRANTED, gives the
        // granted toast; an empty result array counts as a denial.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(123, new String[0], new int[0]);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());

        VideoRecoveryActivity refused = Robolectric.buildActivity(VideoRecoveryActivity.class).setup().get();
        // Refusing the permission dialog finishes the screen.
        press(latestSupportDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(refused.isFinishing());
    }

    @Test
    public void ratePromptOpensStorePage() {
        VideoRecoveryActivity activity = Flows.mainScreen();
        // With the permission granted, setup shows the rate prompt, and its positive button opens
        // the app's store page over https.
        AlertDialog rate = latestDialog();
        assertEquals("Rate this app", shadowOf(rate).getTitle().toString());
        press(rate, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.lanriren.videos.deletedfiles.images",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void recoveryPathIsSavedOneOrDefaultReadOnResume() {
        ActivityController<VideoRecoveryActivity> controller = Robolectric.buildActivity(VideoRecoveryActivity.class).setup();
        // storagePath is static on the activity; without a stored choice it holds the default
        // Restored Files path.
        assertEquals(Environment.getExternalStorageDirectory() + "/Restored Files/", VideoRecoveryActivity.storagePath);

        SettingsStore store = new SettingsStore(controller.get());
        store.setChecked(true);
        store.setPath("/sdcard/Mine/");
        // Once the store is marked checked with a path, the next resume replaces storagePath with
        // that path.
        controller.pause().resume();
        assertEquals("/sdcard/Mine/", VideoRecoveryActivity.storagePath);
    }

    /** Runs a scan from its button on the main screen and returns the intent of its results button. */
    private static Intent scan(int button, String detected) {
        // Builds the main screen, checks that the three scan buttons are shown before and after
        // the scan, checks the status text, and returns the intent that must open the folder list.
        VideoRecoveryActivity activity = Flows.mainScreen();
        Flows.assertShown(activity, R.id.VideoScanning, R.id.ImageScanning, R.id.AudioScanning);
        Intent next = Flows.scanAndOpenResults(activity, button);
        // After the scan the results button must also be shown.
        Flows.assertShown(activity, R.id.VideoScanning, R.id.ImageScanning, R.id.AudioScanning, R.id.showImageView);
        assertEquals(detected, ((TextView) activity.findViewById(R.id.numbertextView)).getText().toString());
        assertEquals(ListOfFolderActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void videoScanCountsHiddenVideosAndOpensFolderList() throws Exception {
        Flows.media(".a/one.mp4", 1000);
        Flows.media(".a/two.wmv", 1000);
        Flows.media(".b/deep/three.flv", 1048);
        // 1000 + 1000 + 1048 = 3048 bytes, which is 2.98 KB and shows as 3.0 KB; the three files
        // lie in two folder entries.
        Intent next = scan(R.id.VideoScanning, "Detected videos: 3 Video (3.0 KB)");
        // The caller code is 0 for video, 1 for image and 2 for audio across these tests; size
        // carries the file count.
        assertEquals(0, next.getIntExtra("caller", -1));
        assertEquals(3, next.getIntExtra("size", 0));
        assertEquals(2, VideoSearchTask.foundVideos.size());
    }

    @Test
    public void imageScanCountsHiddenImagesAndOpensFolderList() throws Exception {
        Flows.media(".a/one.png", 100);
        Flows.media(".b/two.jpg", 100);
        Flows.media(".b/three.gif", 100);
        // 3 × 100 = 300 bytes, below 1 KB, so the size is shown in bytes without a decimal.
        Intent next = scan(R.id.ImageScanning, "Detected images: 3 Image (300 B)");
        assertEquals(1, next.getIntExtra("caller", -1));
        assertEquals(2, ImageSearchTask.foundImages.size());
    }

    @Test
    public void audioScanCountsHiddenAudioAndOpensFolderList() throws Exception {
        Flows.media(".a/one.mp3", 100);
        Flows.media(".a/two.flac", 100);
        Flows.media(".b/three.wav", 100);
        Intent next = scan(R.id.AudioScanning, "Detected audios: 3 Audio (300 B)");
        assertEquals(2, next.getIntExtra("caller", -1));
        assertEquals(2, AudioScanTask.foundFiles.size());

        // Deleting the only file in .b and scanning again gives two files and one folder entry, so
        // each scan rebuilds its results from what is on disk.
        new File(Environment.getExternalStorageDirectory(), ".b/three.wav").delete();
        scan(R.id.AudioScanning, "Detected audios: 2 Audio (200 B)");
        assertEquals(1, AudioScanTask.foundFiles.size());
    }

    @Test
    public void scanThatFindsNothingSaysSoInTextAndDialog() throws Exception {
        // Only a file in a visible folder exists, so the video scan finds nothing: the text says
        // so, a dialog is showing after the idle, and the results button stays gone.
        Flows.media("Movies/shown.mp4", 100);
        VideoRecoveryActivity activity = Flows.mainScreen();
        activity.findViewById(R.id.VideoScanning).performClick();
        Flows.finishTasks();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("No video found!", ((TextView) activity.findViewById(R.id.numbertextView)).getText().toString());
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.showImageView).getVisibility());

        VideoRecoveryActivity left = Flows.mainScreen();
        left.findViewById(R.id.VideoScanning).performClick();
        Flows.finishTasks();
        // This screen finishes right after its scan, and the following ten seconds must show no
        // new dialog, so the delayed dialog is skipped once the screen is finishing.
        left.finish();
        AlertDialog before = latestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertSame(before, latestDialog());
    }

    @Test
    public void backShowsExitDialogWhoseCloseEndsScreen() {
        VideoRecoveryActivity activity = Flows.mainScreen();
        // Back does not finish the screen at once; it opens an exit dialog whose positive button
        // does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanTakesHiddenFoldersListedExtensionsAsWrittenUpToLimit() throws Exception {
        File hidden = Flows.media(".a/one.mp4", 10);
        File nested = Flows.media(".b/sub/two.avi", 10);
        Flows.media("Movies/shown.mp4", 10);
        Flows.media(".a/upper.MP4", 10);
        Flows.media(".a/note.txt", 10);
        // Of the six files only the two in hidden folders with a lower-case video extension count;
        // the visible folder, the upper-case .MP4, the text file and the image are skipped.
        Flows.media(".a/picture.png", 10);
        VideoRecoveryActivity activity = Flows.mainScreen();
        TextView status = activity.findViewById(R.id.numbertextView);

        // The task is built directly and scanned on the test thread; the null arguments go unused
        // by scanVideos, and the last argument limits the count, with 0 meaning no limit.
        VideoSearchTask all = new VideoSearchTask(activity, status, null, null, null, null, null, 0);
        all.scanVideos();
        assertEquals(2, all.foundCount);
        HashSet<String> found = new HashSet<>();
        for (ArrayList<String> folder : VideoSearchTask.foundVideos.values()) {
            found.addAll(folder);
        }
        assertEquals(new HashSet<>(Arrays.asList(hidden.getAbsolutePath(), nested.getAbsolutePath())), found);

        // Reset empties foundVideos, so the limited run's single folder is counted on its own.
        Flows.reset();
        VideoSearchTask limited = new VideoSearchTask(activity, status, null, null, null, null, null, 1);
        limited.scanVideos();
        // A limit of 1 stops the scan after one file, leaving one file and one folder entry.
        assertEquals(1, limited.foundCount);
        assertEquals(1, VideoSearchTask.foundVideos.size());
    }

    @Test
    public void sizeTextUsesUnitsAndDropsDecimalAboveHundred() {
        // All three tasks' formatSize must give the same text. For example, 1536 B is 1.5 KB; 150
        // KB and 200 MB lose their decimal because they are above 100; 3 GB keeps one decimal as
        // 3.0 GB; bytes never show one.
        long[] sizes = {500, 1536, 150 * 1024, 1536 * 1024, 200L * 1024 * 1024, 3L * 1024 * 1024 * 1024};
        String[] texts = {"500 B", "1.5 KB", "150 KB", "1.5 MB", "200 MB", "3.0 GB"};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(texts[i], VideoSearchTask.formatSize(sizes[i]));
            assertEquals(texts[i], ImageSearchTask.formatSize(sizes[i]));
            assertEquals(texts[i], AudioScanTask.formatSize(sizes[i]));
        }
    }
}
