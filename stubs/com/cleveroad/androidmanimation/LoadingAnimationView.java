// Stand-in for the loading animation library: the platform's progress bar, moving while started.
package com.cleveroad.androidmanimation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LoadingAnimationView extends ProgressBar {

    public LoadingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
    }

    public void a() {
        setIndeterminate(true);
    }

    public void b() {
        setIndeterminate(false);
    }
}
