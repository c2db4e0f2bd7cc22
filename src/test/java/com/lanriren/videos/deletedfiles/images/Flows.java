package com.lanriren.videos.deletedfiles.images;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shared steps of the tests: the main screen with storage allowed, media files, AsyncTasks run out. */
final class Flows {

    static VideoRecoveryActivity mainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(VideoRecoveryActivity.class).setup().get();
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
