/*
 * Tests the screen that shows one video folder's files, reached the way a user would reach it.
 * Five videos in two hidden folders are scanned, the folder list is built, and its first tile's
 * tap intent opens this screen. The list's controller is kept so that, after this screen changes
 * files, a test can pause and resume the list and check what it shows. The tests delete tapped
 * tiles, restore every file twice, and press buttons on a screen built with no folders.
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoFolderActivityTest {

    /**
     * Kept as a controller so its lifecycle can still be driven after the folder screen finishes.
     */
    private ActivityController<ListOfFolderActivity> folderList;
    private VideoFolderActivity activity;

    /** Three videos in .big, two in .other; the files of .big, opened from its tile in the folder list. */
    @Before
    public void setUp() throws Exception {
        Flows.reset();
        Flows.media(".big/one.mp4", 10);
        Flows.media(".big/two.mp4", 20);
        Flows.media(".big/three.mp4", 30);
        Flows.media(".other/four.mp4", 40);
        Flows.media(".other/five.mp4", 50);
        Intent open = Flows.scanAndOpenResults(Flows.mainScreen(), R.id.VideoScanning);
        folderList = Robolectric.buildActivity(ListOfFolderActivity.class, open).setup();
        RecyclerView folders = folderList.get().findViewById(R.id.folderlistrecyclerview);
        // Position 0 is .big, the three-file folder, which the item count of 3 below confirms.
        Flows.tile(folders, 0).findViewById(R.id.imageview).performClick();
        Intent tileIntent = shadowOf(folderList.get()).getNextStartedActivity();
        activity = Robolectric.buildActivity(VideoFolderActivity.class, tileIntent).setup().get();
    }

    private View tile(int position) {
        RecyclerView grid = activity.findViewById(R.id.imageFolderRecyclerview);
        return Flows.tile(grid, position);
    }

    @Test
    public void deleteOfTappedTilesThenBackDropsThemFromFolderList() {
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.imageFolderRecyclerview)).getAdapter().getItemCount());
        // Copies the paths in the screen's order before the delete changes the shared list.
        List<String> shown = new ArrayList<>(ListOfFolderActivity.folderGroups.get(0));
        tile(2).findViewById(R.id.imageview).performClick();
        tile(0).findViewById(R.id.imageview).performClick();
        tile(1).findViewById(R.id.imageview).performClick();
        // Taps toggle selection: tiles 2 and 0 end selected, and tile 1, tapped twice, ends
        // unselected, so two files are deleted.
        tile(1).findViewById(R.id.imageview).performClick();
        activity.findViewById(R.id.deletebtn).performClick();

        assertEquals("2 file(s) deleted", ShadowToast.getTextOfLatestToast());
        // Paths 0 and 2 were selected and are gone, while path 1 stays.
        assertFalse(new File(shown.get(0)).exists());
        assertTrue(new File(shown.get(1)).exists());
        assertFalse(new File(shown.get(2)).exists());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.imageFolderRecyclerview)).getAdapter().getItemCount());
        // The one tile left is shown unchecked, so no selection mark moves onto the remaining
        // file.
        assertEquals(View.INVISIBLE, tile(0).findViewById(R.id.imagecheck).getVisibility());

        Flows.pressToolbarBack(activity);
        assertTrue(activity.isFinishing());
        // After the resume the list shows new counts: the two-file .other comes first, and group 1
        // holds only the file left in .big.
        folderList.pause().resume();
        RecyclerView folders = folderList.get().findViewById(R.id.folderlistrecyclerview);
        assertEquals("2 File", ((TextView) Flows.tile(folders, 0).findViewById(R.id.countfolder)).getText().toString());
        assertEquals(Arrays.asList(shown.get(1)), ListOfFolderActivity.folderGroups.get(1));
    }

    @Test
    public void restoreOfAllFilesThenBackOpensRestoredFiles() {
        activity.findViewById(R.id.selectallbtn).performClick();
        activity.findViewById(R.id.deselectallbtn).performClick();
        assertEquals(View.INVISIBLE, tile(0).findViewById(R.id.imagecheck).getVisibility());
        // Select all, deselect all, then select all again checks that each button replaces the
        // state the one before set.
        activity.findViewById(R.id.selectallbtn).performClick();
        assertEquals(View.VISIBLE, tile(2).findViewById(R.id.imagecheck).getVisibility());
        activity.findViewById(R.id.restorebtn).performClick();
        Flows.finishTasks();

        File restored = new File(Environment.getExternalStorageDirectory(), "Restored Files");
        // The toast counts videos and names the restore folder with a trailing slash.
        assertEquals("3 Video(s) Restored to " + restored + "/", ShadowToast.getTextOfLatestToast());
        assertEquals(30, new File(restored, "three.mp4").length());
        // Only the opened folder is restored, so four.mp4 from .other is not copied.
        assertFalse(new File(restored, "four.mp4").exists());

        tile(1).findViewById(R.id.imageview).performClick();
        activity.findViewById(R.id.deletebtn).performClick();
        activity.findViewById(R.id.selectallbtn).performClick();
        // The single tap selects only tile 1, so the restore cleared the earlier selection.
        // Deleting tile 1 leaves two files, which select all and restore copy again, as the
        // toast's count of 2 shows.
        activity.findViewById(R.id.restorebtn).performClick();
        Flows.finishTasks();
        assertEquals("2 Video(s) Restored to " + restored + "/", ShadowToast.getTextOfLatestToast());

        // The back button must be reachable at 480x800.
        Flows.assertShownAt480x800(activity, R.id.back_btn);
        activity.findViewById(R.id.back_btn).performClick();
        // Back here starts the restored-files screen and finishes this one.
        assertEquals(ViewRestoredActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoFoldersButtonsDoNothing() {
        // With folderGroups empty and no intent, the screen shows a no-video toast. Its buttons
        // then act on nothing, and delete reports 0 files.
        ListOfFolderActivity.folderGroups.clear();
        activity = Robolectric.buildActivity(VideoFolderActivity.class).setup().get();
        assertEquals("No video found!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.selectallbtn).performClick();
        activity.findViewById(R.id.deletebtn).performClick();
        assertEquals("0 file(s) deleted", ShadowToast.getTextOfLatestToast());
    }
}
