/*
 * Checked exception whose only content is the message string passed to its constructor.
 */
package com.lanriren.videos.deletedfiles.images.ads;

public class AdException extends Exception {

    public AdException(String cause) {
        super(cause);

    }

}
