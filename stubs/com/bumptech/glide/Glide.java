// Stand-in for the Glide image loader: decodes a file into an ImageView with the platform's
// BitmapFactory, or shows the placeholder colour where the file gives no picture.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

public class Glide {

    public static Request with(Context context) {
        return new Request();
    }

    public static void clear(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    public static class Request {
        private String path;
        private int placeholderRes;
        private int width, height;
        private boolean centerCrop;

        public Request load(String path) {
            this.path = path;
            return this;
        }

        public Request load(File file) {
            return load(file.getAbsolutePath());
        }

        public Request placeholder(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public Request override(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Request centerCrop() {
            centerCrop = true;
            return this;
        }

        public void into(ImageView view) {
            if (centerCrop) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            int sampleSize = 1;
            if (width > 0 && height > 0) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bounds);
                while (bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height) {
                    sampleSize *= 2;
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            } else {
                view.setImageDrawable(null);
            }
        }
    }
}
