/*
 * Tests the folder list that a video scan's results button opens. Setup forgets earlier results,
 * writes four videos in two hidden folders, scans from the main screen and builds the list from
 * the intent that the results button started. Tiles are made and bound through Flows.tile. The
 * tests restore every file, delete every file, and open a folder's own screen from its tile.
 */
package com.lanriren.videos.deletedfiles.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ListOfFolderActivityTest {

    /**
     * Default restore folder; setup never makes it, so the first test can check that it is absent
     * before restoring.
     */
    private final File restored = new File(Environment.getExternalStorageDirectory(), "Restored Files");
    private File[] files;
    private ListOfFolderActivity activity;

    /** The scan's results: one file in .small, three in .big; the folder list as the results button opens it. */
    @Before
    public void setUp() throws Exception {
        Flows.reset();
        // The sizes of 10, 20, 30 and 40 bytes let a check tell the copies apart by their length.
        files = new File[]{Flows.media(".small/one.mp4", 10), Flows.media(".big/two.mp4", 20),
                Flows.media(".big/three.avi", 30), Flows.media(".big/four.flv", 40)};
        // The list screen is built from this exact intent, so it sees this scan's four files in
        // the two folders.
        Intent open = Flows.scanAndOpenResults(Flows.mainScreen(), R.id.VideoScanning);
        activity = Robolectric.buildActivity(ListOfFolderActivity.class, open).setup().get();
    }

    /**
     * Each call makes and binds a new tile, so a check reads the state the adapter holds at that
     * moment.
     */
    private View tile(int position) {
        RecyclerView grid = activity.findViewById(R.id.folderlistrecyclerview);
        return Flows.tile(grid, position);
    }

    private String count(int position) {
        return ((TextView) tile(position).findViewById(R.id.countfolder)).getText().toString();
    }

    @Test
    public void selectAllRestoresEveryFileThenBackOpensPicker() throws Exception {
        // In this setup the three-file folder .big is at position 0 and the one-file .small is at
        // position 1.
        assertEquals("3 File", count(0));
        assertEquals("1 File", count(1));
        assertFalse(restored.exists());

        // Select all shows the delete-and-restore bar and makes each tile's check mark visible.
        activity.findViewById(R.id.selectallbtn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delResBtnLayout).getVisibility());
        assertEquals(View.VISIBLE, tile(0).findViewById(R.id.imagecheck).getVisibility());
        activity.findViewById(R.id.restoreVideos).performClick();
        // Restoring runs as an AsyncTask held by the paused executor, so the copies exist only
        // after finishTasks.
        Flows.finishTasks();

        for (File file : files) {
            assertTrue(new File(restored, file.getName()).isFile());
        }
        // A length of 40 shows that the file's bytes were copied, not just that an empty file was
        // made.
        assertEquals(40, new File(restored, "four.flv").length());
        // The toast names the restore folder with a trailing slash, then counts the files and the
        // errors: 4 files and 0 errors here.
        assertEquals("Restore 4 file(s) to " + restored + "/\n    0 error(s)", ShadowToast.getTextOfLatestToast());
        int scanned = 0;
        // Each restored file gets its own media-scanner broadcast, so four files give four scan
        // intents.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
                scanned++;
            }
        }
        assertEquals(4, scanned);

        // The back button must stay on screen at 480x800 while the bar of buttons is shown.
        Flows.assertShownAt480x800(activity, R.id.back_btn);
        activity.findViewById(R.id.back_btn).performClick();
        // Back from the results starts a content picker through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void deleteRemovesEveryListedFile() {
        activity.findViewById(R.id.selectallbtn).performClick();
        // Select all followed by deselect all hides the bar again, yet the delete below still
        // removes every listed file.
        activity.findViewById(R.id.deselectallbtn).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.delResBtnLayout).getVisibility());
        activity.findViewById(R.id.deleteVideos).performClick();
        for (File file : files) {
            assertFalse(file.exists());
        }
        assertEquals("4 file(s) deleted", ShadowToast.getTextOfLatestToast());
        // The adapter is emptied in place once the files are deleted.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.folderlistrecyclerview)).getAdapter().getItemCount());

        // A new screen built from the same intent also lists no folders, so the deletion is not
        // kept only in the old adapter.
        activity = Robolectric.buildActivity(ListOfFolderActivity.class, activity.getIntent()).setup().get();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.folderlistrecyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void tileOpensItsFolderAndBackGoesToMainScreen() {
        // The tap goes to the tile's image view.
        tile(0).findViewById(R.id.imageview).performClick();
        Intent folder = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFolderActivity.class.getName(), folder.getComponent().getClassName());
        // The folder screen receives the tile's position and caller 0, which is the code a video
        // scan passes.
        assertEquals(0, folder.getIntExtra("position", -1));
        assertEquals(0, folder.getIntExtra("caller", -1));
        // folderGroups is static; its entry 0 holds the paths of the three files in .big, compared
        // here in any order.
        assertEquals(new HashSet<>(Arrays.asList(files[1].getPath(), files[2].getPath(), files[3].getPath())),
                new HashSet<>(ListOfFolderActivity.folderGroups.get(0)));

        // Back from the list starts the main screen explicitly.
        activity.onBackPressed();
        assertEquals(VideoRecoveryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
