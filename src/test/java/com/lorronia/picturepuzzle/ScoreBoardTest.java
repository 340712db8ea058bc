package com.lorronia.picturepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoreBoardTest {

	private static ListView openScoreCard() {
		PicturePuzzleActivity main = Robolectric.setupActivity(PicturePuzzleActivity.class);
		main.findViewById(R.id.scorecard).performClick();
		ScoreBoardActivity scoreCard = Robolectric
				.buildActivity(ScoreBoardActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		return (ListView) scoreCard.findViewById(R.id.scoreBoardListV);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	// Each score is stored through a provider of its own; the score card reads them through another.
	private static void storeTwoScores() {
		GameActivity game = GameActivityTest.startFromCoverFlow(R.id.babyButton, 0);
		game.PersistPlayerScore("61,000", "\t00:30");
		game.PersistPlayerScore("9,000", "\t05:00");
	}

	@Test
	public void scoreCardListsStoredScores() {
		storeTwoScores();
		ListView list = openScoreCard();
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Level: EASY", text(row, R.id.playerGameLevel));
		assertEquals("Score: 61,000", text(row, R.id.playerScore));
		assertEquals("Time:\t00:30", text(row, R.id.playerTime));
		assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.puzzleSolved)).getDrawable()).getBitmap());
	}

	@Test
	public void longPressRemovesAScoreForGood() {
		storeTwoScores();
		ListView list = openScoreCard();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals(1, list.getAdapter().getCount());

		list = openScoreCard();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Score: 9,000", text(list.getAdapter().getView(0, null, list), R.id.playerScore));
	}
}
