package com.lanriren.videos.deletedfiles.images.storage;

import android.os.Environment;

import java.io.File;
import java.util.HashSet;

/**
 * Root paths of the storage volumes to scan: the primary external storage, and each existing
 * directory that SECONDARY_STORAGE names.
 */
public class StorageLocator {

    public static HashSet<String> getStorageRoots() {
        HashSet<String> roots = new HashSet<String>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null) {
            for (String path : secondary.split(":")) {
                if (!path.isEmpty() && new File(path).isDirectory()) {
                    roots.add(path);
                }
            }
        }
        return roots;
    }
}
