// Stand-in for the spots progress dialog library: the platform's progress dialog.
package dmax.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class e extends ProgressDialog {

    public e(Context context, int theme) {
        super(context, theme);
    }
}
