/*
 * Reads and writes a chosen folder path and a flag in the private "myPrefs" preferences; each
 * setter commits at once.
 */
package com.lanriren.videos.deletedfiles.images;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public SettingsStore(Context context){
        prefs = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
         editor = prefs.edit();
    }

    public void setPath(String path){
        editor.putString("d_path", path);
        editor.commit();
    }

    public void setChecked(boolean isChecked){
        editor.putBoolean("isChecked", isChecked);
        editor.commit();
    }

    public boolean isChecked(){
        return prefs.getBoolean("isChecked",false);
    }

    public String getPath(){
        // With nothing saved, returns the text "d_path", the same as the key.
        return prefs.getString("d_path", "d_path");
    }


}
