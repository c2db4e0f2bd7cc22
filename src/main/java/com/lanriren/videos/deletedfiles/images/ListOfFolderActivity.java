/*
 * Shows a two-column grid with one tile per group of found file paths, taken from one of three
 * static maps chosen by the "caller" intent extra, and lets the user open a group, restore every
 * listed file into VideoRecoveryActivity.storagePath, or delete them all. Each onResume rebuilds
 * the grid: it applies paths reported by the "Deleted Paths" local broadcast, sorts the groups
 * largest first and keeps each group's first path as that tile's thumbnail. The static
 * folderGroups list is shared by refreshList, the adapter, the delete and restore actions, and the
 * "position" extra passed to VideoFolderActivity. Restoring runs in a background task that updates
 * the activity's counters and reports on the UI thread when done. An interstitial ad is loaded in
 * onCreate, and back navigation shows it, when loaded, before returning to VideoRecoveryActivity.
 */
package com.lanriren.videos.deletedfiles.images;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cleveroad.androidmanimation.LoadingAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ListOfFolderActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

	/**
	 * Last path segment of each tile's first file, rebuilt in the same order as pathList on every
	 * resume.
	 */
	public static ArrayList<String> fileNames = new ArrayList<>();
	/**
	 * Path groups sorted largest first; the lists are the same objects held in the chosen static
	 * map, so removing from them also changes that map.
	 */
	public static ArrayList<ArrayList<String>> folderGroups = new ArrayList<>();
	/**
	 * Replaced, not merged, by each "Deleted Paths" broadcast and applied to the groups at the
	 * next resume.
	 */
	private ArrayList<String> deletedPaths = new ArrayList<>();
	private ArrayList<String> paths = new ArrayList<>();
	/**
	 * Refers to one of the static result maps, chosen by callerType in refreshList.
	 */
	private HashMap<String, ArrayList<String>> folderMap = new HashMap<>();
	/**
	 * Thumbnail path per tile; the adapter holds this same list, so clearing it empties the grid.
	 */
	private ArrayList<String> pathList = new ArrayList<>();
	private RecyclerView folderList;
	private FolderAdapter adapter;
	private String folderName;
	private Toolbar toolbar;
	private LinearLayout selectAllButton;
	private LinearLayout deselectAllButton;
	private LinearLayout deleteResultLayout;
	private LinearLayout deleteVideosButton;
	private LinearLayout restoreVideosButton;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private int restoredCount = 0;
	private int errorCount = 0;
	/**
	 * Set by the adapter to one past the first empty group it binds; refreshList resets it to 0.
	 */
	private int skipIndex = 0;
	private int progress = 0;
	/**
	 * Expected number of files from the "size" extra, used for the progress percentage and the
	 * error count.
	 */
	private int totalCount = 0;
	private int callerType = 0;
	private boolean selectMode = false;
	private InterstitialAd interstitialAd;
	private TextView tapText;
	private LinearLayout textLayout;
	private LinearLayout loadingLayout;
	private LoadingAnimationView loadingView;
	private LinearLayout backButton;

	private void initViews() {

		selectAllButton = (LinearLayout) findViewById(R.id.selectallbtn);
		deselectAllButton = (LinearLayout) findViewById(R.id.deselectallbtn);
		deleteResultLayout = (LinearLayout) findViewById(R.id.delResBtnLayout);
		deleteVideosButton = (LinearLayout) findViewById(R.id.deleteVideos);
		restoreVideosButton = (LinearLayout) findViewById(R.id.restoreVideos);
		tapText = (TextView) findViewById(R.id.texttap);
		textLayout=(LinearLayout)findViewById(R.id.text_layout);
		loadingView = (LoadingAnimationView) findViewById(R.id.progress_bar1);
		loadingLayout = (LinearLayout) findViewById(R.id.loadinglay);
		backButton = (LinearLayout) findViewById(R.id.back_btn);
		folderList = (RecyclerView) findViewById(R.id.folderlistrecyclerview);
		// Two vertical columns with staggered heights.
		folderList.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayout.VERTICAL));
		// The delete/restore bar stays hidden until select-all is tapped.
		deleteResultLayout.setVisibility(View.INVISIBLE);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
	}

	private void refreshList() {
		System.out.println("initialized resume called");
		this.skipIndex = 0;
		// Registered on each resume so paths deleted on another screen are applied at the next
		// resume; onDestroy unregisters it.
		LocalBroadcastManager.getInstance(this).registerReceiver(this.deletedReceiver, new IntentFilter("Deleted Paths"));
		this.totalCount = getIntent().getIntExtra("size", 0);
		this.callerType = getIntent().getIntExtra("caller", 0);
		if (this.callerType == 0) {
			this.folderMap = VideoSearchTask.foundVideos;
		} else if (this.callerType == 1) {
			this.folderMap = ImageSearchTask.foundImages;
		} else if (this.callerType == 2) {
			this.folderMap = AudioScanTask.foundFiles;
		}
		// Deleted paths are first removed from the group named in the broadcast; if that folder
		// has no entry, the null access is swallowed.
		Iterator<String> it = this.deletedPaths.iterator();
		while (it.hasNext()) {
			try {
				this.folderMap.get(this.folderName).remove(it.next());
			} catch (Exception e) {
			}
		}
		fileNames.clear();
		folderGroups.clear();
		this.pathList.clear();
		// Only non-empty groups are listed, but a group emptied by the removal below stays in
		// folderGroups.
		for (String key : this.folderMap.keySet()) {
			if (this.folderMap.get(key).size() > 0) {
				System.out.println(this.folderMap.get(key));
				folderGroups.add(this.folderMap.get(key));
			}
		}
		// Largest group first; sizes 3, 7, 1 become 7, 3, 1.
		Collections.sort(folderGroups, new Comparator<ArrayList<String>>() {
			public int compare(ArrayList<String> a, ArrayList<String> b) {
				return b.size() - a.size();
			}
		});
		Iterator<ArrayList<String>> it2 = folderGroups.iterator();
		while (it2.hasNext()) {
			ArrayList<String> group = it2.next();
			try {
				// Every group is purged of the deleted paths, not just the named folder.
				Iterator<String> it3 = this.deletedPaths.iterator();
				while (it3.hasNext()) {
					group.remove(it3.next());
				}
				// An emptied group adds no tile, so pathList can be shorter than folderGroups; the
				// adapter's skipIndex covers that gap.
				if (group.size() > 0) {
					String firstPath = group.get(0);
					System.out.println(firstPath + "                is the temp str");
					this.pathList.add(firstPath);
					String[] tempArr = firstPath.split("/");
					// Keeps only the last segment: "/sdcard/a/b.jpg" gives "b.jpg".
					fileNames.add(firstPath.substring(firstPath.length() - tempArr[tempArr.length - 1].length()));
					System.out.println("file added");
				}
			} catch (Exception e2) {
			}
		}
		this.folderList.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayout.VERTICAL));
		System.out.println(this.pathList.size());
		// A fresh adapter each resume, bound to the rebuilt pathList.
		this.adapter = new FolderAdapter(this, this.pathList);
		this.folderList.setAdapter(this.adapter);
		this.selectAllButton.setOnClickListener(this);
		this.deselectAllButton.setOnClickListener(this);
		this.deleteVideosButton.setOnClickListener(this);
		this.restoreVideosButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
	}

	BroadcastReceiver deletedReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			ListOfFolderActivity.this.deletedPaths = intent.getStringArrayListExtra("Deleted List");
			ListOfFolderActivity.this.folderName = intent.getStringExtra("folder_name");
		}
	};

	/**
	 * Directories are copied by recursing into each child, and files in 1 KB chunks; missing
	 * parent folders are created and an existing destination file is overwritten.
	 */
	public void copyRecursive(File sourceFile, File destFile) throws IOException {
		if (sourceFile.isDirectory()) {
			if (!destFile.exists() && !destFile.mkdirs()) {
				throw new IOException("Cannot create dir " + destFile.getAbsolutePath());
			}
			for (String file : sourceFile.list()) {
				copyRecursive(new File(sourceFile, file), new File(destFile, file));
			}
			return;
		}
		File parentFile = destFile.getParentFile();
		if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
			throw new IOException("Cannot create dir " + parentFile.getAbsolutePath());
		}
		// Try-with-resources closes both streams even when a read or write fails.
		try (InputStream inputStream = new FileInputStream(sourceFile);
			 OutputStream outputStream = new FileOutputStream(destFile)) {
			byte[] buffer = new byte[1024];
			while (true) {
				int read = inputStream.read(buffer);
				// read returns -1 at end of file, which ends the copy.
				if (read <= 0) {
					return;
				}
				outputStream.write(buffer, 0, read);
			}
		}
	}

	private class RestoreTask extends AsyncTask<Void, Void, Void> {
		// Taken on the UI thread, so a resume that rebuilds folderGroups leaves this list alone.
		private final ArrayList<ArrayList<String>> groups = new ArrayList<>(ListOfFolderActivity.folderGroups);

		private RestoreTask() {
		}


		@Override
		protected Void doInBackground(Void... params) {
			//perform restore operation and scan the restored files
			Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			try {
				Iterator<ArrayList<String>> iterator = groups.iterator();
				while (iterator.hasNext()) {
					ArrayList<String> folderGroup = iterator.next();


					for (String fileString : folderGroup) {
						String extension = "";
						String[] fileNameArray = fileString.split("/");
						File fileSrc = new File(fileString);

						// A file extension is only sought when the last path segment has no dot.
						if (!fileNameArray[fileNameArray.length - 1].contains(".")) {
							try {

								if (fileSrc.getAbsolutePath().endsWith(".mp4")) {
									extension = ".mp4";
								} else if (fileSrc.getAbsolutePath().endsWith(".avi")) {
									extension = ".avi";
								} else if (fileSrc.getAbsolutePath().endsWith(".wmv")) {
									extension = ".wmv";
								} else if (fileSrc.getAbsolutePath().endsWith(".flv")) {
									extension = ".flv";
								} else if (fileSrc.getAbsolutePath().endsWith(".png")) {
									extension = ".png";
								} else if (fileSrc.getAbsolutePath().endsWith(".jpg")) {
									extension = ".jpg";
								} else if (fileSrc.getAbsolutePath().endsWith(".wav")) {
									extension = ".wav";
								} else if (fileSrc.getAbsolutePath().endsWith(".bmp")) {
									extension = ".bmp";
								} else if (fileSrc.getAbsolutePath().endsWith(".gif")) {
									extension = ".gif";
								} else if (fileSrc.getAbsolutePath().endsWith(".mp3")) {
									extension = ".mp3";
								} else if (fileSrc.getAbsolutePath().endsWith(".aac")) {
									extension = ".aac";
								} else if (fileSrc.getAbsolutePath().endsWith(".wav")) {
									extension = ".wav";
								} else if (fileSrc.getAbsolutePath().endsWith(".wma")) {
									extension = ".wma";
								} else if (fileSrc.getAbsolutePath().endsWith(".flac")) {
									extension = ".flac";
								}
							} catch (Throwable e) {
								e.printStackTrace();

							}
						}

						// storagePath is joined directly to the name, so it must end with a
						// separator; files sharing a name in different groups get the same
						// destination, and the later copy replaces the earlier one.
						File fileDes = new File(VideoRecoveryActivity.storagePath + fileNameArray[fileNameArray.length - 1] + extension);
						System.out.println(fileDes.getAbsolutePath() + " is the current file name to be added to the destination folder");
						try {
							copyRecursive(fileSrc, fileDes);
							scanIntent.setData(Uri.fromFile(fileDes));
							ListOfFolderActivity.this.sendBroadcast(scanIntent);
							// Only successful copies are counted, so each failure later shows up
							// in errorCount.
							ListOfFolderActivity.this.restoredCount = ListOfFolderActivity.this.restoredCount + 1;
							// Integer percentage: 3 of 12 files restored gives 25.
							ListOfFolderActivity.this.progress = (ListOfFolderActivity.this.restoredCount * 100) / ListOfFolderActivity.this.totalCount;
							publishProgress();
						} catch (Exception e2) {
							e2.printStackTrace();
						}

					}
				}
			} catch (Exception e3) {
			}
			return null;
		}


		/**
		 * Called from onProgressUpdate on the UI thread; it only forwards to the base method.
		 */
		protected void updateProgress(Void... progress) {
			super.onProgressUpdate(progress);
		}

		protected void onRestoreFinished(Void result) {
			super.onPostExecute(result);
			// Files that were not restored count as errors: 10 expected and 8 restored give 2.
			ListOfFolderActivity.this.errorCount = ListOfFolderActivity.this.totalCount - ListOfFolderActivity.this.restoredCount;
			ListOfFolderActivity.this.backButton.setVisibility(View.VISIBLE);
			textLayout.setVisibility(View.VISIBLE);
			ListOfFolderActivity.this.tapText.setVisibility(View.VISIBLE);
			backButton.setEnabled(true);
			ListOfFolderActivity.this.loadingView.setVisibility(View.INVISIBLE);
			Toast.makeText(ListOfFolderActivity.this, String.format("Restore %1$s file(s) to %2$s error(s)", ListOfFolderActivity.this.restoredCount, VideoRecoveryActivity.storagePath + "\n    " + ListOfFolderActivity.this.errorCount), Toast.LENGTH_LONG).show();
			// Counters are reset so the next restore starts from zero.
			ListOfFolderActivity.this.progress = 0;
			ListOfFolderActivity.this.restoredCount = 0;
			ListOfFolderActivity.this.errorCount = 0;
			ListOfFolderActivity.this.deleteResultLayout.setVisibility(View.INVISIBLE);
			ListOfFolderActivity.this.selectMode = false;
			ListOfFolderActivity.this.adapter.notifyDataSetChanged();
			// After a restore, the back button opens a content picker for any file type instead of
			// going back.
			backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent pickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
					pickerIntent.setType("file/*");
					ListOfFolderActivity.this.startActivity(pickerIntent);
				}
			});
		}

		/**
		 * Runs on the UI thread once doInBackground returns and hands off to onRestoreFinished.
		 */
		@Override
		protected void onPostExecute(Void result) {
			onRestoreFinished(result);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			updateProgress(values);
		}
	}

	/**
	 * Shows a non-cancelable dialog for 3000 ms, then dismisses it and shows the ad; callers check
	 * isAdLoaded first.
	 */
	public void showLoadingThenAd() {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Ad is Loading...!");
		progressDialog.setCancelable(false);
		new Handler().postDelayed(new Runnable() {


			@Override
			public void run() {
				progressDialog.dismiss();
				showInterstitial();

			}
		}, 3000);
		progressDialog.show();
	}

	public void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this,getResources().getString(R.string.fb_interstitial));
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Closing the ad continues the back navigation it interrupted.
				onBackPressed();
			}

			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
		interstitialAd.loadAd();
	}

	public void showInterstitial() {
		interstitialAd.show();
	}


	/**
	 * Does not call super, so this activity is not finished; CLEAR_TOP removes activities above an
	 * existing VideoRecoveryActivity in the task.
	 */
	public void onBackPressed() {
		Intent mainActivity = new Intent(this, VideoRecoveryActivity.class);
		mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainActivity);
	}

	public void onClick(View v) {
		// Counts paths taken off the lists, whether or not File.delete succeeded.
		int i = 0;
		switch (v.getId()) {
			case R.id.back_btn:
				loadingLayout.setVisibility(View.INVISIBLE);
				if (interstitialAd.isAdLoaded()) {
					showLoadingThenAd();
				} else {
					onBackPressed();
				}
				break;
			case R.id.deleteVideos:
				Iterator<ArrayList<String>> it = folderGroups.iterator();
				while (it.hasNext()) {
					Iterator<String> pathitr = it.next().iterator();
					while (pathitr.hasNext()) {
						new File(pathitr.next()).delete();
						// Removing through the iterator also empties the shared lists in the
						// static map.
						pathitr.remove();
						i++;
					}
				}
				// Clearing pathList, which the adapter holds, leaves zero tiles.
				fileNames.clear();
				folderGroups.clear();
				this.pathList.clear();
				Toast.makeText(this, i + " file(s) deleted", Toast.LENGTH_LONG).show();
				this.adapter.notifyDataSetChanged();
				break;
			case R.id.deselectallbtn:
				this.selectMode = false;
				this.adapter.notifyDataSetChanged();
				this.deleteResultLayout.setVisibility(View.INVISIBLE);
				break;
			case R.id.restoreVideos:
				// Hides the back controls and shows the loading animation until onRestoreFinished
				// puts them back.
				loadingLayout.setVisibility(View.VISIBLE);
				textLayout.setVisibility(View.GONE);
				tapText.setVisibility(View.GONE);
				backButton.setVisibility(View.GONE);
				backButton.setEnabled(false);
				toolbar.setBackgroundResource(R.color.DeepRed);
				loadingView.setVisibility(View.VISIBLE);
				loadingView.startAnimation();
				TextView text = (TextView) loadingLayout.findViewById(R.id.showtext);
				// For callerType 0 the layout's own text is left as it is.
				if (this.callerType == 1) {
					text.setText("Show Restored Images");
				}
				if (this.callerType == 2) {
					text.setText("Show Restored Audios");
				}
				// A new task is needed each time because an AsyncTask can execute only once.
				new RestoreTask().execute();
				break;
			case R.id.selectallbtn:
				// Select mode tints every tile, shows its check mark and reveals the
				// delete/restore bar.
				this.selectMode = true;
				this.adapter.notifyDataSetChanged();
				this.deleteResultLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	@SuppressLint({"ResourceType"})
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listoffolder_activity);
		// Loaded before any back handler can run, since those handlers query isAdLoaded.
		loadInterstitialAd();
		this.toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(this.toolbar);
		getSupportActionBar().setTitle("Folders");
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (interstitialAd.isAdLoaded()) {
					showLoadingThenAd();
				} else {
					onBackPressed();
				}
			}
		});
		// The grid itself is filled in onResume, which follows onCreate.
		initViews();
	}

	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.deletedReceiver);
		super.onDestroy();
	}

	/**
	 * The up button returns to VideoRecoveryActivity like onBackPressed, but also finishes this
	 * activity.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != android.R.id.home) {
			return super.onOptionsItemSelected(item);
		}
		Intent mainActivity = new Intent(this, VideoRecoveryActivity.class);
		mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainActivity);
		finish();
		return true;
	}

	protected void onResume() {
		super.onResume();
		refreshList();
	}

	/**
	 * Thumbnails come from items (pathList) by position, while file counts and the opened group
	 * come from folderGroups.
	 */
	public class FolderAdapter extends RecyclerView.Adapter {
		private final Context context;
		private final TypedValue typedValue = new TypedValue();
		private int backgroundResId;
		private List<String> items;

		public FolderAdapter(Context context, List<String> items) {
			// Resolves the theme's selectable item background so each tile gets the touch feedback
			// drawable.
			context.getTheme().resolveAttribute(R.attr.selectableItemBackground, this.typedValue, true);
			this.backgroundResId = this.typedValue.resourceId;
			this.items = items;
			for (int i = 0; i < items.size(); i++) {
				System.out.println(items.get(i).toString());
			}
			this.context = context;
		}

		public FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
			view.setBackgroundResource(this.backgroundResId);
			return new FolderViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindFolderItem((FolderViewHolder) holder, position);
		}

		/**
		 * A skipIndex of 0 means no empty group has been seen; else it is one past the empty group.
		 * Example: group sizes [5, 0, 3] give two tiles. Tile 1 finds group 1 empty, sets skipIndex
		 * to 2 and shows "3 File" from group 2, matching its thumbnail.
		 */
		public void bindFolderItem(final FolderViewHolder holder, final int position) {
			// an emptied group is skipped by showing the following one
			if (ListOfFolderActivity.folderGroups.get(position).size() != 0) {
				if (ListOfFolderActivity.this.skipIndex == 0) {
					holder.countText.setText(ListOfFolderActivity.folderGroups.get(position).size() + " File");
				} else if (position >= ListOfFolderActivity.this.skipIndex) {
					holder.countText.setText(ListOfFolderActivity.folderGroups.get(position + 1).size() + " File");
				} else {
					holder.countText.setText(ListOfFolderActivity.folderGroups.get(position).size() + " File");
				}
			} else {
				// Recorded so later positions and the click handler shift past this empty group.
				ListOfFolderActivity.this.skipIndex = position + 1;
				// Shows the next group's count, so a group must follow the empty one.
				holder.countText.setText(ListOfFolderActivity.folderGroups.get(position + 1).size() + " File");
			}
			if (ListOfFolderActivity.this.selectMode) {
				holder.checkImage.setVisibility(View.VISIBLE);
				// Select mode darkens the thumbnail with a translucent tint; otherwise a fully
				// transparent filter removes it.
				holder.thumbnail.setColorFilter(Color.argb(65, 64, 66, 1));
			} else {
				holder.checkImage.setVisibility(View.INVISIBLE);
				holder.thumbnail.setColorFilter(Color.argb(0, 0, 0, 0));
			}
			holder.thumbnail.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					try {
						Intent intent = new Intent(ListOfFolderActivity.this, VideoFolderActivity.class);
						// The position extra indexes folderGroups, so it is moved past an empty
						// group at or before this position.
						if (ListOfFolderActivity.folderGroups.get(position).size() != 0 && (ListOfFolderActivity.this.skipIndex == 0 || position < ListOfFolderActivity.this.skipIndex)) {
							intent.putExtra("position", position);
							Log.d("Position", " " + ListOfFolderActivity.folderGroups.size());
						} else {
							intent.putExtra("position", position + 1);
							Log.d("Position", " " + ListOfFolderActivity.folderGroups.size());
						}
						// VideoFolderActivity gets callerType too, so it can use the same kind of
						// results.
						intent.putExtra("caller", ListOfFolderActivity.this.callerType);
						ListOfFolderActivity.this.startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(ListOfFolderActivity.this, "" + e, Toast.LENGTH_LONG).show();
					}
				}
			});
			// The tile's first file path is loaded as a center-cropped thumbnail.
			Glide.with(holder.thumbnail.getContext()).load(this.items.get(position)).placeholder(R.color.item_background).centerCrop().into(holder.thumbnail);
			// Binding any tile hides the activity's loading panel.
			ListOfFolderActivity.this.findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);
		}

		@Override
		public int getItemCount() {
			// A null items list is reported as zero tiles.
			try {
				return this.items.size();
			} catch (NullPointerException e) {
				return 0;
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			return createFolderViewHolder(viewGroup, viewType);
		}

		public class FolderViewHolder extends RecyclerView.ViewHolder {
			public final ImageView checkImage;
			public final TextView countText;
			public final ImageView thumbnail;

			public FolderViewHolder(View v) {
				super(v);
				this.thumbnail = (ImageView) v.findViewById(R.id.imageview);
				this.countText = (TextView) v.findViewById(R.id.countfolder);
				this.checkImage = (ImageView) v.findViewById(R.id.imagecheck);
				// The check mark starts hidden; bindFolderItem shows it in select mode.
				this.checkImage.setVisibility(View.INVISIBLE);
			}
		}
	}
}
