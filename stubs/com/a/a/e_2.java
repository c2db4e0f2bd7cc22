// Stand-in for the image loading library: decodes a file into an ImageView with the platform's
// BitmapFactory, or shows the placeholder colour where the file gives no picture.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

public class e_2 {

    public static Request b(Context context) {
        return new Request();
    }

    public static void a(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    public static class Request {
        private String path;
        private int placeholderRes;
        private int width, height;
        private boolean centerCrop;

        public Request a(String path) {
            this.path = path;
            return this;
        }

        public Request a(File file) {
            return a(file.getAbsolutePath());
        }

        public Request a(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public Request a(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Request b() {
            centerCrop = true;
            return this;
        }

        public void a(ImageView view) {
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
