package com.lorronia.picturepuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import pictureserver.PictureServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureSourcesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File photo(String name) throws IOException {
		File file = folder.newFile(name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	// Picks "Camera" (0) or "Gallery" (1) in the level button's "Select" dialog.
	private static Intent choose(PicturePuzzleActivity main, int levelButton, int source) {
		main.findViewById(levelButton).performClick();
		assertEquals("Select", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		return shadowOf(main).getNextStartedActivity();
	}

	private static ContentValues dataColumn(File photo) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, photo.getPath());
		return values;
	}

	// Starts the game that the main screen asked for, and checks its picture and level.
	private static void assertGamePlays(Intent intent, String imagePath, String level) {
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		assertEquals(imagePath, game.puzzleImageId);
		assertEquals(level, ((TextView) game.findViewById(R.id.totalscore)).getText().toString());
	}

	@Test
	public void easyCameraPhotoOpensTheGame() throws IOException {
		PicturePuzzleActivity main = Robolectric.setupActivity(PicturePuzzleActivity.class);
		Intent capture = choose(main, R.id.easy, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The camera app saves its photo into the media store row that it was given.
		File photo = photo("camera.jpg");
		main.getContentResolver().update((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), dataColumn(photo), null, null);
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

		assertGamePlays(shadowOf(main).getNextStartedActivity(), photo.getPath(), "EASY");
		// The activity requeries the cursors it manages when it comes back, so none may be closed.
		for (Cursor managed : shadowOf(main).getManagedCursors()) {
			assertFalse(managed.isClosed());
		}
	}

	@Test
	public void cameraResultWithoutExtrasOpensTheGame() throws IOException {
		PicturePuzzleActivity main = Robolectric.setupActivity(PicturePuzzleActivity.class);
		Intent capture = choose(main, R.id.difficult, 0);
		File photo = photo("camera.jpg");
		main.getContentResolver().update((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), dataColumn(photo), null, null);
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent("inline-data"));

		assertGamePlays(shadowOf(main).getNextStartedActivity(), photo.getPath(), "DIFFICULT");
	}

	@Test
	public void cancelledCameraOpensNoGame() {
		PicturePuzzleActivity main = Robolectric.setupActivity(PicturePuzzleActivity.class);
		shadowOf(main).receiveResult(choose(main, R.id.easy, 0), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void intermediateGalleryPictureOpensTheGame() throws IOException {
		PicturePuzzleActivity main = Robolectric.setupActivity(PicturePuzzleActivity.class);
		Intent pick = choose(main, R.id.intermediate, 1);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File photo = photo("gallery.jpg");
		Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		main.getContentResolver().update(picked, dataColumn(photo), null, null);
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		assertGamePlays(shadowOf(main).getNextStartedActivity(), photo.getPath(), "INTERMEDIATE");
	}

	@Test
	public void galleryPictureWithoutAFilePathIsCopied() throws IOException {
		PicturePuzzleActivity main = Robolectric.setupActivity(PicturePuzzleActivity.class);
		Intent pick = choose(main, R.id.easy, 1);
		File photo = photo("gallery.jpg");
		// A file address has no media-store row, so no file path column either.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		File copy = new File(Environment.getExternalStorageDirectory(), "PicturePuzzle/temp.jpg");
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copy.toPath()));
		assertGamePlays(shadowOf(main).getNextStartedActivity(), copy.getPath(), "EASY");
	}

	// Notes the thread that starts the game, the one that downloaded its picture.
	public static class ChallengeScreen extends PicturePuzzleActivity {
		volatile Thread gameStarter;

		@Override
		public void startActivity(Intent intent) {
			super.startActivity(intent);
			gameStarter = Thread.currentThread();
		}
	}

	@Test
	public void challengeDownloadsARandomPicture() throws Exception {
		File pictures = folder.newFolder("server");
		File served = photo("server/picture.jpg");
		PictureServer server = new PictureServer("folder", pictures);
		System.setProperty("picturepuzzle.server", server.getUrl());
		try {
			ChallengeScreen main = Robolectric.setupActivity(ChallengeScreen.class);
			ViewGroup buttons = (ViewGroup) main.findViewById(R.id.subLayout);
			buttons.getChildAt(buttons.getChildCount() - 1).performClick();
			for (int wait = 0; wait < 500 && main.gameStarter == null; wait++) {
				Thread.sleep(10);
			}
			// The platform allows no network calls on the main thread.
			assertNotEquals(Thread.currentThread(), main.gameStarter);

			File saved = new File(Environment.getExternalStorageDirectory(), "PicturePuzzle/temp.jpg");
			assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(saved.toPath()));
			assertGamePlays(shadowOf(main).getNextStartedActivity(), saved.getPath(), "EASY");
		} finally {
			System.clearProperty("picturepuzzle.server");
			server.stop();
		}
	}
}
