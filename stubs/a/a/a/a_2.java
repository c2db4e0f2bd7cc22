// Stand-in for the rate-this-app prompt library: counts launches and days in the app's private
// preferences and asks for a rating once they are met, until the user rates or declines.
package a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class a_2 {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static a_2 instance;

    private final Context context;
    private int installDays = 10, launchTimes = 10, remindDays = 1;
    private boolean showLater = true, debug;
    private e listener;

    private a_2(Context context) {
        this.context = context;
    }

    public static synchronized a_2 a(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new a_2(appContext);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
    }

    public a_2 b(int days) {
        installDays = days;
        return this;
    }

    public a_2 a(int launches) {
        launchTimes = launches;
        return this;
    }

    public a_2 c(int days) {
        remindDays = days;
        return this;
    }

    public a_2 a(boolean showLaterButton) {
        showLater = showLaterButton;
        return this;
    }

    public a_2 b(boolean askEveryLaunch) {
        debug = askEveryLaunch;
        return this;
    }

    public a_2 a(e listener) {
        this.listener = listener;
        return this;
    }

    public void a() {
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong("install_date", 0) == 0) {
            editor.putLong("install_date", System.currentTimeMillis());
        }
        editor.putInt("launch_times", prefs.getInt("launch_times", 0) + 1).apply();
    }

    private boolean shouldShow() {
        SharedPreferences prefs = prefs();
        if (prefs.getBoolean("ended", false)) {
            return false;
        }
        if (debug) {
            return true;
        }
        long now = System.currentTimeMillis();
        long remindDate = prefs.getLong("remind_date", 0);
        return prefs.getInt("launch_times", 0) >= launchTimes
                && now - prefs.getLong("install_date", now) >= installDays * DAY
                && (remindDate == 0 || now - remindDate >= remindDays * DAY);
    }

    public static boolean a(final Activity activity) {
        final a_2 helper = a((Context) activity);
        if (!helper.shouldShow()) {
            return false;
        }
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = helper.prefs().edit();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                    editor.putBoolean("ended", true);
                } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                    editor.putLong("remind_date", System.currentTimeMillis());
                } else {
                    editor.putBoolean("ended", true);
                }
                editor.apply();
                if (helper.listener != null) {
                    helper.listener.a(which);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, would you take a moment to rate it?")
                .setPositiveButton("Rate", onClick)
                .setNegativeButton("No, thanks", onClick);
        if (helper.showLater) {
            builder.setNeutralButton("Later", onClick);
        }
        builder.show();
        return true;
    }
}
