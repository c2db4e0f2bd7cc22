package com.lanriren.videos.deletedfiles.images.grid;

/**
 * Called after a tapped image tile has been loaded into the shared placeholder view.
 */
public interface ImageOpenListener {

    void onOpened();
}
