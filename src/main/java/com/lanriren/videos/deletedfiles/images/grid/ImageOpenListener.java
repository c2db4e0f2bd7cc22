package com.lanriren.videos.deletedfiles.images.grid;

/**
 * Called once a tapped image tile's picture is being loaded into the shared placeholder view.
 */
public interface ImageOpenListener {

    void onOpened();
}
