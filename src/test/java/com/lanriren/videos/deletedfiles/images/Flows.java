package com.lanriren.videos.deletedfiles.images;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Shared steps of the tests: the main screen with storage allowed, media files, AsyncTasks run out. */
final class Flows {

    static VideoRecoveryActivity mainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(VideoRecoveryActivity.class).setup().get();
    }

    /** Runs a scan from its button on the main screen, then presses its results button. */
    static Intent scanAndOpenResults(VideoRecoveryActivity activity, int scanButton) {
        activity.findViewById(scanButton).performClick();
        finishTasks();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        activity.findViewById(R.id.showImageView).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Fails unless each view is laid out with a height and lies inside the window. */
    static void assertShown(Activity activity, int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            assertTrue(view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect()));
        }
    }

    /** Measures and lays out the screen's window at 480x800 pixels, then fails unless each view is shown in it. */
    static void assertShownAt480x800(Activity activity, int... ids) {
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        assertShown(activity, ids);
    }

    /** Writes size bytes to the path under external storage. */
    static File media(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Makes and binds the tile at a position of a grid list, as the list does to show it. */
    @SuppressWarnings("unchecked")
    static View tile(RecyclerView grid, int position) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Presses the back arrow of the screen's toolbar. */
    static void pressToolbarBack(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    private static PausedExecutorService tasks;

    /** Forgets earlier scans' results; AsyncTasks wait for finishTasks. */
    static void reset() {
        VideoSearchTask.foundVideos.clear();
        ImageSearchTask.foundImages.clear();
        AudioScanTask.foundFiles.clear();
        tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    /** Runs the AsyncTasks' background work, then what they posted to the main looper. */
    static void finishTasks() {
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
