package com.lorronia.picturepuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lorronia.picturepuzzle.PuzzleLogic.BitmapPiece;

import java.util.ArrayList;

/**
 * Game screen: plays the picture given by the extras ImagePathPassed (a file) or puzzlePictureID
 * and AgeGroup (a bundled picture), at the level GameLevelPassed, EASY when none is passed.
 */
public class GameActivity extends Activity {
	Context mContext;
	GameScreenBoard gameScreenBoard = null;
	GameLevel gameLevel = null;
	// The picture as a PlayerData stores it: "Res#<drawable id>" or the image path.
	String puzzleImageId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playpuzzle);
		mContext = this;

		Intent intent = getIntent();
		String level = intent.getStringExtra("GameLevelPassed");
		gameLevel = new GameLevel(level != null ? level : "EASY");
		String imagePath = intent.getStringExtra("ImagePathPassed");

		// The board takes most of the width and half of the height; the grid is 4x4 on it.
		DisplayMetrics screen = getResources().getDisplayMetrics();
		gameScreenBoard = new GameScreenBoard(this, screen.widthPixels * 9 / 10, screen.heightPixels / 2,
				screen.heightPixels, screen.widthPixels);
		gameScreenBoard.setGameActivity(this);
		gameScreenBoard.setGameLevel(gameLevel);
		if (imagePath != null) {
			puzzleImageId = imagePath;
			gameScreenBoard.setPuzzleImage(imagePath);
		} else {
			int resourceId = CoverFlowMainAdapter.getPictures(intent.getStringExtra("AgeGroup"))[intent
					.getIntExtra("puzzlePictureID", -1)];
			puzzleImageId = "Res#" + resourceId;
			gameScreenBoard.setPuzzleResource(resourceId, gameLevel.getGameLevel());
		}
		((LinearLayout) findViewById(R.id.puzzleBoard)).addView(gameScreenBoard);

		findViewById(R.id.zoomImage).setVisibility(gameLevel.getShowImageFlag() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Fills the strip of pieces; tapping a piece puts it on the board.
	 */
	public void CreateCoverFlow() {
		ArrayList<Bitmap> pieces = new ArrayList<Bitmap>();
		for (BitmapPiece piece : gameScreenBoard.puzzleLogic.bitmapsArray) {
			pieces.add(piece.bitmap);
		}
		CoverFlow coverFlow = (CoverFlow) findViewById(R.id.coverflowPuzzleAPieces);
		coverFlow.setAdapter(new CoverFlowMainAdapter(this, pieces));
		coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				gameScreenBoard.SetSelectedObject(position);
			}
		});
	}

	public void PersistPlayerScore(String score, String time) {
		new PlayerDataProvider(PlayerData.class, this)
				.store(new PlayerData(score, time, gameLevel.getGameLevel(), puzzleImageId));
	}

	public void OnZoomImageClick(View v) {
		gameScreenBoard.zoomDisplayOriginalImage(true);
	}

	public void OnPlayNewGameClick(View v) {
		gameScreenBoard.resetGame();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.game_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.sound:
			boolean soundOff = !GlobalMethods.getInstance(this).disableSoundFlag;
			gameScreenBoard.disableSound(soundOff);
			item.setIcon(soundOff ? R.drawable.mute : R.drawable.volume);
			return true;
		case R.id.reset_game:
			gameScreenBoard.resetGame();
			return true;
		case R.id.exit:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		gameScreenBoard.Cleanup();
		super.onDestroy();
	}
}
