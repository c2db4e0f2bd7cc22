/*
 * Lets the user browse folders starting from the external storage directory and save one as the
 * stored path. onCreate loads the layout and calls initViews, which lists the subfolders of
 * currentPath into folderNames, the list the adapter shows. Tapping a row appends that name to
 * currentPath, goBack trims the last segment, and the create action adds a folder in place; each
 * rebuilds folderNames from disk and re-sets the adapter. depth counts forward steps, so going
 * back stops at the starting folder. Confirm writes the path and a flag through SettingsStore,
 * then closes the dialog.
 */
package com.lanriren.videos.deletedfiles.images;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderPickerDialog extends Dialog implements View.OnClickListener {

	private ListView folderList;
	private Button confirmButton,cancelButton;
	public TextView pathText;
	ImageView backButton,addFolderButton;
	
	private ArrayAdapter<String> adapter;
	
	public List<String> folderNames = new ArrayList<String>();
	/**
	 * Starts without a trailing slash; each forward tap appends "/name/", so "/storage/emulated/0"
	 * becomes ".../0/DCIM/" and then ".../DCIM//Camera/". goBack depends on this shape.
	 */
	private String currentPath = Environment.getExternalStorageDirectory().toString();
	private File currentDir;
	private File[] currentFiles;
	public Activity context;
	/**
	 * Forward steps taken from the starting folder; goBack does nothing at 0, so the starting path
	 * is never trimmed.
	 */
	int depth = 0;

	public FolderPickerDialog(Activity a) {
		super(a);
		this.context = a;
	}
	
	/**
	 * Must run after setContentView in onCreate, since the findViewById lookups below need the
	 * dialog layout.
	 */
	private void initViews(){
		confirmButton = (Button) findViewById(R.id.btnconfrom);
		cancelButton = (Button) findViewById(R.id.btncancel);
		pathText = (TextView) findViewById(R.id.storagepath);
		backButton = (ImageView) findViewById(R.id.btnback);
		addFolderButton = (ImageView) findViewById(R.id.btnaddfolder);
		folderList = (ListView) findViewById(R.id.folderlist); 
		
		
		
		pathText.setText(currentPath);
		currentDir = new File(currentPath);
		// listFiles returns null for a path that is not a readable directory; the loop guard then
		// leaves folderNames empty instead of throwing.
		currentFiles = currentDir.listFiles();
		for(int i = 0; currentFiles != null && i < currentFiles.length; i++){
			if(currentFiles[i].isDirectory()){
				folderNames.add(currentFiles[i].getName());
			}
		}
		// The adapter is built over folderNames itself, so later clear and add calls change its
		// rows; each move re-sets the adapter to redraw them.
		adapter = new ArrayAdapter<String>(getContext(), R.layout.item_text, folderNames);
		folderList.setAdapter(adapter);
		
		folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				depth++;
				// The clicked item is the folder name string taken from folderNames.
				currentPath += "/" + parent.getItemAtPosition(position) + "/";
				pathText.setText(currentPath);
				folderNames.clear();
				currentDir = new File(currentPath);
				currentFiles = currentDir.listFiles();
				for(int i = 0; currentFiles != null && i < currentFiles.length; i ++){
					if(currentFiles[i].isDirectory()){
						folderNames.add(currentFiles[i].getName());
					}
				}
				
				folderList.setAdapter(adapter);
				
			}
		});
		
		backButton.setOnClickListener(this);
		addFolderButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * Undoes one forward tap by cutting the last "/name/" segment off currentPath, then relists
	 * that folder.
	 */
	private void goBack(){
		if(depth == 0)
			return;
		depth--;
		// slashCount starts at 1 for the trailing slash, and the loop starts at length-2 to skip
		// it, counting back through the previous slash. For ".../0/DCIM/" it counts M, I, C, D and
		// the slash, reaching 6, which leaves ".../0".
		int slashCount = 1;
		for(int i = currentPath.length() - 2; i >= 0; i--){
			if(currentPath.charAt(i) == '/'){
				slashCount++;
				break;
			}
			slashCount++;
		}
		currentPath = currentPath.substring(0, currentPath.length() - slashCount);
		pathText.setText(currentPath);
		folderNames.clear();
		currentDir = new File(currentPath);
		currentFiles = currentDir.listFiles();
		for(int i = 0; currentFiles != null && i < currentFiles.length; i++){
			if(currentFiles[i].isDirectory()){
				folderNames.add(currentFiles[i].getName());
			}
		}
		folderList.setAdapter(adapter);
	}
	
	private void showCreateFolderDialog(){
		AlertDialog.Builder addDialog = new AlertDialog.Builder(context);
		addDialog.setTitle("Create folder");
		addDialog.setMessage("Create a new folder with name New Folder?");
		addDialog.setCancelable(true);
		addDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The name is fixed; success stays false both when the folder exists and when
				// mkdir returns false, and either case shows the same toast.
				File newFile = new File(currentPath,"New Folder");
				boolean success = false;
				if(!newFile.exists()){
					success = newFile.mkdir();
				}
				if(success){
					folderNames.clear();
					currentDir = new File(currentPath);
					currentFiles = currentDir.listFiles();
					for(int i = 0; currentFiles != null && i < currentFiles.length; i++){
						if(currentFiles[i].isDirectory()){
							folderNames.add(currentFiles[i].getName());
						}
					}
					folderList.setAdapter(adapter);
				} else{
					Toast.makeText(getContext(), "Already Exist", Toast.LENGTH_LONG).show();
				}
				dialog.cancel();
			}
		});

		addDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				
			}
		});
		
		AlertDialog alertDialog = addDialog.create();
		alertDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			goBack();
			break;
		case R.id.btnconfrom:
			// Saves the path as displayed, which may contain "//", always ending in a slash.
			SettingsStore settingsStore = new SettingsStore(context);
			settingsStore.setChecked(true);
			settingsStore.setPath(currentPath.endsWith("/") ? currentPath : currentPath + "/");
			// falls through: confirming also closes the dialog
		case R.id.btncancel:
			dismiss();
			break;
		case R.id.btnaddfolder:
			showCreateFolderDialog();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws; the
		// transparent drawable replaces the default window background.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_photostorage);
		initViews();
	}



}
