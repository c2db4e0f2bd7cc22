/*
 * Lets the user see and change the folder that recovered files are copied into. The label shows
 * the path stored in SettingsStore when its isChecked flag is set, and otherwise a "Restored
 * Files" folder under external storage. Tapping the row opens FolderPickerDialog; when it is
 * dismissed the label is read again, so a change the dialog saves appears at once.
 * RecoveryPathManager.init(this) runs in onCreate before the views are set up.
 */
package com.lanriren.videos.deletedfiles.images;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanriren.videos.deletedfiles.images.ads.RecoveryPathManager;

public class SettingActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private LinearLayout recPhotoLayout;
    private TextView recPhotoPathText;
    private FolderPickerDialog recoveryDialog;

    private void initViews() {
        recPhotoLayout = (LinearLayout) findViewById(R.id.recphotodir);
        recPhotoPathText = (TextView) findViewById(R.id.recphotopath);
        recoveryDialog = new FolderPickerDialog(this);
        // Back and outside taps do not close the dialog, so it closes only through its own
        // controls.
        recoveryDialog.setCancelable(false);

        SettingsStore prefs = new SettingsStore(getApplicationContext());

        if (prefs.isChecked()) {
            recPhotoPathText.setText(prefs.getPath());
        } else {
            recPhotoPathText.setText(Environment.getExternalStorageDirectory().toString() + "/Restored Files/");
        }

        // A new SettingsStore is read on each dismiss, so the label shows what the dialog just
        // stored.
        recoveryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SettingsStore prefs = new SettingsStore(getApplicationContext());

                if (prefs.isChecked()) {
                    recPhotoPathText.setText(prefs.getPath());
                } else {
                    recPhotoPathText.setText(Environment.getExternalStorageDirectory().toString() + "/Restored Files/");
                }
            }
        });

        recPhotoLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recphotodir:
                recoveryDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Recovery Path Setting");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Runs after onBackPressed has begun finishing this screen.
                RecoveryPathManager.show();
            }
        });

        RecoveryPathManager.init(this);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


}
