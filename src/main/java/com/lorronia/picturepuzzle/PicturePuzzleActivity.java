/*
 * Home screen of the picture puzzle. A carousel of built-in pictures is filtered by an age-group
 * radio button, and tapping a picture starts GameActivity with its position and age group. The
 * level buttons instead offer the camera or the gallery, and onActivityResult turns the returned
 * picture into a file path. It then starts GameActivity with that path, the chosen level and a
 * picture id of -1. The challenge button downloads a random numbered picture on a worker thread,
 * saves it to PicturePuzzle/temp.jpg and starts an easy game with it. gameLevel, ageGroup,
 * coverImageID and mCameraUri carry state from a tap to the later result.
 */
package com.lorronia.picturepuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import org.apache.http.util.ByteArrayBuffer;

public class PicturePuzzleActivity extends Activity {
	// The picture server; the setting picturepuzzle.server points a run at another one.
	private final String SERVER_URL = System.getProperty("picturepuzzle.server", "http://www.abc.com/folder/");
	/**
	 * Media-store row created before the camera starts; when the camera result carries an action,
	 * onActivityResult reads this row's file path back.
	 */
	Uri mCameraUri;
	/**
	 * Request codes for startActivityForResult; onActivityResult acts only on
	 * SELECTED_IMAGE_CAMERA and SELECTED_IMAGE_GALLERY.
	 */
	int SELECTED_IMAGE = 1;
	int SELECTED_IMAGE_CAMERA = 2;
	int SELECTED_IMAGE_G = 3;
	int SELECTED_IMAGE_GALLERY = 4;
	/**
	 * Exclusive upper bound on the numbered file names getRandomImageName picks from.
	 */
	private static final int TOTAL_IMAGES = 1000;
	/**
	 * Level recorded by the last level button and forwarded as GameLevelPassed.
	 */
	String gameLevel = "EASY";
	String Action = "";
	String imageUrl = "http://203.0.113.23/";

	Random random = new Random();
	GameActivity gameActivity = null;
	SoundManager soundManager = null;
	ScoreBoardActivity scoreBoard = null;
	/**
	 * Carousel position passed as puzzlePictureID; it is -1 when the picture came from the camera
	 * or gallery.
	 */
	int coverImageID = -1;
	/**
	 * Checked radio id handed to CoverFlowMainAdapter; it is 0 until the first radio check.
	 */
	int radioButtonChecked = 0;
	/**
	 * Sent as AgeGroup; stays DefaultImages until a radio button is checked.
	 */
	String ageGroup = "DefaultImages";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		

		// The device wallpaper fills the sub-layout behind the carousel.
		Drawable wallpaper = getWallpaper();
		LinearLayout sublayout = (LinearLayout) findViewById(R.id.subLayout);
		sublayout.setBackgroundDrawable(wallpaper);

		
		GlobalMethods.getInstance(getApplicationContext());
		
		
		//======Radio Buttons	
		
				RadioGroup radiogroup= (RadioGroup) findViewById(R.id.radioGroup);
				// Each radio change rebuilds the carousel with an adapter for the checked id and
				// installs a new click listener in place of the one set in onCreate.
				radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					radioButtonChecked = checkedId;
					
					CoverFlow coverFlow = (CoverFlow) findViewById(R.id.coverflowmain);
					CoverFlowMainAdapter coverFlowMainAdapter = new CoverFlowMainAdapter(getApplicationContext(),radioButtonChecked);
					coverFlowMainAdapter.createReflectedImages();
					coverFlow.setAdapter(coverFlowMainAdapter);
					coverFlow.setSpacing(-25);
					coverFlow.setSelection(4, true);
					coverFlow.setAnimationDuration(1000);

					String[] ageGroups = { "Children", "Teens","Adults", "DefaultImages" };
					// Any id other than the three buttons, such as the -1 of a cleared group,
					// falls back to DefaultImages.
					switch (checkedId) {
					case R.id.babyButton:
						ageGroup = ageGroups[0];
						break;
					case R.id.teenButton:
						ageGroup = ageGroups[1];
						break;
					case R.id.adultButton:
						ageGroup = ageGroups[2];
						break;
					default:
						ageGroup = ageGroups[3];
						break;
					}

					// ===Click Listener for Coverflow;
					coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
							// The tapped position becomes the picture id, and ageGroup is read at
							// tap time, so the latest radio choice is sent.
							coverImageID = position;
							Toast.makeText(getApplicationContext(),"Tap to continue...", Toast.LENGTH_SHORT).show();
							Intent intentPuzzle = new Intent(PicturePuzzleActivity.this,GameActivity.class);
							intentPuzzle.putExtra("puzzlePictureID",coverImageID);
							intentPuzzle.putExtra("AgeGroup", ageGroup);
							startActivity(intentPuzzle);

						}
					});

				}

			});

		// Initial carousel, built with id 0 and the DefaultImages group; the first radio change
		// replaces its adapter and listener.
		CoverFlow coverFlow = (CoverFlow) findViewById(R.id.coverflowmain);
		CoverFlowMainAdapter coverFlowMainAdapter = new CoverFlowMainAdapter(getApplicationContext(), radioButtonChecked);
		coverFlowMainAdapter.createReflectedImages();
		coverFlow.setAdapter(coverFlowMainAdapter);
		coverFlow.setSpacing(-25);
		coverFlow.setSelection(4, true);
		coverFlow.setAnimationDuration(1000);
		coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				coverImageID = position;
				Toast.makeText(getApplicationContext(), "Loading Image...",Toast.LENGTH_SHORT).show();
				Intent intentPuzzle = new Intent(PicturePuzzleActivity.this,GameActivity.class);
				intentPuzzle.putExtra("puzzlePictureID",coverImageID);
				intentPuzzle.putExtra("AgeGroup", ageGroup);
				startActivity(intentPuzzle);
			}
		});

	}

	/**
	 * Level buttons only record their level through LaunchCamera; the level reaches the game once
	 * a picture comes back in onActivityResult.
	 */
	public void OnEasyLevelClick(View v) {
	
		LaunchCamera(v, "EASY");

	}

	public void OnIntermediateLevelClick(View v) {
		
		LaunchCamera(v, "INTERMEDIATE");
	}

	public void OnDifficultLevelClick(View v) {
		
		LaunchCamera(v, "DIFFICULT");
	}

	public void OnScoreCardClick(View v) {
		Intent scoreBoardIntent = new Intent(this, ScoreBoardActivity.class);
		startActivity(scoreBoardIntent);
	}

	public String getRandomImageName() {
		// Math.random() lies in [0,1), so the cast gives 0 to 999: 0.4567 becomes 456 and
		// SERVER_URL + "456.jpg".
		int imageNumber = (int) (Math.random() * TOTAL_IMAGES);
		String imageName = imageNumber + ".jpg";
		return SERVER_URL + imageName;
	}

	public void OnChallengeLevelClick(View v) {
		// The platform allows no network calls on the main thread.
		new Thread(new Runnable() {
			public void run() {
				// Each tap starts its own thread, and the game is started from that thread once
				// the file is saved.
				downloadFile(getRandomImageName());
			}
		}).start();
	}

	/**
	 * Downloads fileUrl, saves it with saveStreamToTempFile and starts GameActivity with its path
	 * at level EASY, with no picture id or age group; an IOException is printed and no game
	 * starts.
	 */
	void downloadFile(String fileUrl) {

		URL myFileUrl = null;
		try {
			myFileUrl = new URL(fileUrl);
		} catch (MalformedURLException e) {

			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			String ImagePath = saveStreamToTempFile(is);

			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra("ImagePathPassed", ImagePath);
			intent.putExtra("GameLevelPassed", "EASY");

			startActivity(intent);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the PicturePuzzle folder path on external storage; mkdir's result is not checked, so
	 * an existing folder is reused as is.
	 */
	private String CreatePuzzleDir() {
		String DirectoryPath = Environment.getExternalStorageDirectory() + File.separator + "PicturePuzzle";
		// Create a new folder in SD Card

		File dir = new File(DirectoryPath);
		dir.mkdir();

		return DirectoryPath;
	}

	/**
	 * Copies the stream into PicturePuzzle/temp.jpg and returns that path, or "" for a null
	 * stream. Every call writes the same file, so each new picture replaces the last. The whole
	 * picture is held in memory before a single write, and the finally block closes both streams
	 * whether or not reading fails.
	 */
	public String saveStreamToTempFile(InputStream istream)
			throws IOException {
		String s;
		if (istream != null) {

			String Imagepath = CreatePuzzleDir() + File.separator + "temp"
					+ ".jpg";

			FileOutputStream fileOutput = new FileOutputStream(Imagepath);
			BufferedInputStream bufferedInput = new BufferedInputStream(
					istream);
			// INTIAL BUFFER SIZE IS GIVEN HERE
			ByteArrayBuffer baf = new ByteArrayBuffer(1024);

			int current = 0;
			try {
				// read all image bytes
				while ((current = bufferedInput.read()) != -1) {

					baf.append(current);
				}

				fileOutput.write(baf.toByteArray());
			} finally {
				if (istream != null)
					istream.close();
				fileOutput.close();
			}
			s = Imagepath;

		} else {
			s = "";
		}
		return s;
	}

	public void LaunchCamera(View v, String level) {
		// A picture from the camera or gallery has no carousel position.
		coverImageID = -1;
		gameLevel = level;
		final CharSequence[] items = { "Camera", "Gallery" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				Toast.makeText(getApplicationContext(), items[item],
						Toast.LENGTH_SHORT).show();

				// items holds these very literals, so the == reference test matches the tapped
				// entry.
				if (items[item] == "Camera") {
					String fileName = "new-photo-name.jpg";
					// create parameters for Intent with filename
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.TITLE, fileName);
					values.put(MediaStore.Images.Media.DESCRIPTION,
							"Image capture by camera");
					// mCameraUri is the current activity attribute, saved
					// for later usage
					mCameraUri = getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							values);

					// EXTRA_OUTPUT makes the camera app write the full photo into that media-store
					// row.
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);

					intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					startActivityForResult(intent, SELECTED_IMAGE_CAMERA);
				}

				else if (items[item] == "Gallery") {
					try {
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						// The picked content Uri comes back in onActivityResult under
						// SELECTED_IMAGE_GALLERY.
						startActivityForResult(intent, SELECTED_IMAGE_GALLERY);
					} catch (Exception e) {
						String err = e.getMessage();
						Toast.makeText(getApplicationContext(), err,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {

			if (requestCode == SELECTED_IMAGE_CAMERA) {
				Toast.makeText(getApplicationContext(), "Picture Taken",
						Toast.LENGTH_LONG).show();
				coverImageID = -1;

				// With no result Intent, the first row of images sorted by descending _ID, the
				// newest one, is taken as the photo just captured.
				if (data == null) {
					String[] largeFileProjection = { MediaStore.Images.ImageColumns._ID,
							MediaStore.Images.ImageColumns.DATA };
					String largeFileSort = MediaStore.Images.ImageColumns._ID
							+ " DESC";
					Cursor myCursor = this
							.managedQuery(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									largeFileProjection, null, null,
									largeFileSort);
					String ImageFile;
					try {
						myCursor.moveToFirst();
						// This will actually give you the file path location of
						// the image.
						ImageFile = myCursor
								.getString(myCursor
										.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));

						Intent intentImage = new Intent(this,
								GameActivity.class);
						// Passing path of image received from camera
						intentImage.putExtra("ImagePathPassed", ImageFile);
						intentImage.putExtra("GameLevelPassed", gameLevel);
						intentImage.putExtra("puzzlePictureID", coverImageID);
						intentImage.putExtra("AgeGroup", ageGroup);// ---Radio button Selection.
						// The game's result comes back as SELECTED_IMAGE, which this method does
						// not act on.
						startActivityForResult(intentImage, SELECTED_IMAGE);
					} catch (Exception e) {
						String err = e.getMessage();
						Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
					} finally {
						// Runs even if moveToFirst found no rows; myCursor itself is used without
						// a null check. A closed cursor can't be requeried when the activity
						// comes back, so it is no longer managed.
						stopManagingCursor(myCursor);
						myCursor.close();
					}

				}

				else if (data.getAction() != null) {
					try {

						String[] projection = { MediaStore.Images.Media.DATA };
						Cursor cursor = managedQuery(mCameraUri, projection,
								null, null, null);
						int column_index_data = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String ImageFile;
						ImageFile = cursor.getString(column_index_data);

						Intent intentImage = new Intent(this,
								GameActivity.class);
						intentImage.putExtra("ImagePathPassed", ImageFile);
						intentImage.putExtra("GameLevelPassed", gameLevel);
						intentImage.putExtra("puzzlePictureID", coverImageID);
						intentImage.putExtra("AgeGroup", ageGroup);// ---Radio button Selection.
						startActivityForResult(intentImage, SELECTED_IMAGE);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();

					}
					Action = "";
				}

			} else if (requestCode == SELECTED_IMAGE_GALLERY) {
				coverImageID = -1;
				// data is used without a null check; the gallery picker's Uri is turned into a
				// file path through its DATA column, or its picture is saved when it has none.
				Uri SavedUri = data.getData();

				String ImageFile = getPath(SavedUri);
				// No picture could be read from the address, so no game starts.
				if (ImageFile.contentEquals(""))
					return;

				Intent intentImage = new Intent(this, GameActivity.class);
				intentImage.putExtra("ImagePathPassed", ImageFile);
				intentImage.putExtra("GameLevelPassed", gameLevel);
				intentImage.putExtra("puzzlePictureID", coverImageID);
				intentImage.putExtra("AgeGroup", ageGroup);// ---Radio button Selection.
				startActivityForResult(intentImage, SELECTED_IMAGE);

			}

		}

	}

	/**
	 * Same camera launch as the dialog's Camera choice, but for any activity and context. The
	 * result goes to that activity under ActivityResultCode, and the new row's Uri is returned as
	 * well as kept in mCameraUri.
	 */
	public Uri LaunchCamera(Activity activity, Context c,
			int ActivityResultCode) {
		String fileName = "new-photo-name.jpg";
		// create parameters for Intent with filename
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, fileName);
		values.put(MediaStore.Images.Media.DESCRIPTION,
				"Image capture by camera");
		// mCameraUri is the current activity attribute, saved for
		// later usage
		mCameraUri = c.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);

		activity.startActivityForResult(intent, ActivityResultCode);
		return mCameraUri;
	}

	/**
	 * Returns the DATA (file path) column of the first row for the Uri; managedQuery ties the
	 * cursor to this activity's lifecycle. An address with no file path has its picture saved
	 * by saveStreamToTempFile, whose path is returned ("" when it can't be read).
	 */
	public String getPath(Uri uri) {

		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		// A null cursor or a missing DATA column gives -1, and the || then short-circuits, so
		// moveToFirst is called only on a cursor that has the column.
		int column_index = cursor == null ? -1 : cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		String path = column_index == -1 || !cursor.moveToFirst() ? null : cursor.getString(column_index);
		if (path == null) {
			try {
				// openInputStream's FileNotFoundException is an IOException, so an unreadable
				// address also yields "".
				return saveStreamToTempFile(getContentResolver().openInputStream(uri));
			} catch (IOException e) {
				e.printStackTrace();
				return "";
			}
		}
		return path;

	}

}
