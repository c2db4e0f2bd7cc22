/*
 * Callback through which the grid hands a tapped video's file to its host.
 */
package com.lanriren.videos.deletedfiles.images.grid;

import java.io.File;

public interface FileSelectListener {

    void onFileSelected(File file);

}
