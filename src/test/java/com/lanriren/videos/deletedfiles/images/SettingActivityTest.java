/*
 * Tests the recovery path setting screen and its folder picker dialog under Robolectric. The
 * helpers open the picker from the path row, enter a folder by clicking its list row, and make a
 * folder through a confirm dialog. The tests walk the picker down and back up, confirm or cancel a
 * path, and check what SettingsStore keeps. They also follow a confirmed path into a real restore
 * and cover folders that cannot be listed.
 */
package com.lanriren.videos.deletedfiles.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final String root = Environment.getExternalStorageDirectory().toString();

    private static FolderPickerDialog openPicker(SettingActivity activity) {
        activity.findViewById(R.id.recphotodir).performClick();
        // The picker is the latest dialog shown after the click, cast to the app's own dialog
        // type.
        return (FolderPickerDialog) ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    private static void enter(FolderPickerDialog picker, String folder) {
        ListView list = picker.findViewById(R.id.folderlist);
        // Finds the folder's row by its name in the adapter and clicks that position, as a tap on
        // the row would. ArrayAdapter.getPosition gives -1 for a name that is not listed.
        list.performItemClick(null, ((ArrayAdapter<String>) list.getAdapter()).getPosition(folder), 0);
    }

    /**
     * Presses the add button, then the positive button of the dialog it opens, which makes New
     * Folder in the current path. Idling the main looper runs whatever the click posted before the
     * caller checks.
     */
    private static void createNewFolder(FolderPickerDialog picker) {
        picker.findViewById(R.id.btnaddfolder).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickerBrowsesCreatesAndSavesThePath() {
        new File(root, "Movies/Old").mkdirs();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView shown = activity.findViewById(R.id.recphotopath);
        // With no saved path the screen shows the default Restored Files path under external
        // storage.
        assertEquals(root + "/Restored Files/", shown.getText().toString());
        assertEquals("Recovery Path Setting", activity.getSupportActionBar().getTitle());

        FolderPickerDialog picker = openPicker(activity);
        enter(picker, "Movies");
        enter(picker, "Old");
        // Each folder entered is added to the shown path followed by a slash, which gives exactly
        // this text for Movies and then Old.
        assertEquals(root + "/Movies//Old/", picker.pathText.getText().toString());
        // Back goes up one level, so the path returns to Movies.
        picker.findViewById(R.id.btnback).performClick();
        assertEquals(root + "/Movies/", picker.pathText.getText().toString());

        createNewFolder(picker);
        assertTrue(new File(root, "Movies/New Folder").isDirectory());
        assertTrue(picker.folderNames.contains("New Folder"));
        // A second make in the same folder finds New Folder already there and only shows a toast.
        createNewFolder(picker);
        assertEquals("Already Exist", ShadowToast.getTextOfLatestToast());

        // Confirm closes the picker, shows the chosen path on the screen and saves it in
        // SettingsStore; the idle runs what the confirm posted before the checks.
        picker.findViewById(R.id.btnconfrom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
        assertEquals(root + "/Movies/", shown.getText().toString());
        assertEquals(root + "/Movies/", new SettingsStore(activity).getPath());
    }

    @Test
    public void pathConfirmedAtTopEndsWithSlashAndRestoresGoInside() throws Exception {
        // This test scans, so reset is needed to clear earlier results and to hold AsyncTasks
        // until finishTasks.
        Flows.reset();
        Flows.media(".a/one.mp4", 10);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Confirming without entering any folder saves the storage root with a single trailing
        // slash.
        openPicker(activity).findViewById(R.id.btnconfrom).performClick();
        assertEquals(root + "/", new SettingsStore(activity).getPath());

        Intent open = Flows.scanAndOpenResults(Flows.mainScreen(), R.id.VideoScanning);
        ListOfFolderActivity list = Robolectric.buildActivity(ListOfFolderActivity.class, open).setup().get();
        list.findViewById(R.id.selectallbtn).performClick();
        list.findViewById(R.id.restoreVideos).performClick();
        Flows.finishTasks();
        // The restore then writes straight into the root, so restores use the path that was saved.
        assertTrue(new File(root, "one.mp4").isFile());
    }

    @Test
    public void folderThatCannotBeListedShowsNoFolders() {
        File gone = new File(root, "Gone");
        gone.mkdirs();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        FolderPickerDialog picker = openPicker(activity);
        // Gone stays in the picker's list even though the folder itself no longer exists.
        gone.delete();
        enter(picker, "Gone");
        assertEquals(root + "/Gone/", picker.pathText.getText().toString());
        assertTrue(picker.folderNames.isEmpty());

        // After the rename the picker's starting folder is missing.
        new File(root).renameTo(new File(root + ".away"));
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(openPicker(activity).folderNames.isEmpty());
    }

    @Test
    public void cancelKeepsOldPath() {
        new File(root, "Movies").mkdirs();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        FolderPickerDialog picker = openPicker(activity);
        enter(picker, "Movies");
        // Cancel after entering Movies must leave the default path shown and the store's checked
        // flag false.
        picker.findViewById(R.id.btncancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(root + "/Restored Files/", ((TextView) activity.findViewById(R.id.recphotopath)).getText().toString());
        assertFalse(new SettingsStore(activity).isChecked());
    }

    @Test
    public void toolbarBackArrowLeaves() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The toolbar's navigation arrow finishes the screen.
        Flows.pressToolbarBack(activity);
        assertTrue(activity.isFinishing());
    }
}
