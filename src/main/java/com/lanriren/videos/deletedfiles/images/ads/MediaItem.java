/*
 * Plain holder for a name fixed at construction and a selected flag that callers can read and
 * change afterwards.
 */
package com.lanriren.videos.deletedfiles.images.ads;

public class MediaItem {
    String name;
    boolean selected;

    public MediaItem(String name, boolean selected) {
        this.name =name;
        this.selected=selected;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
