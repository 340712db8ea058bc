package com.lorronia.picturepuzzle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Score card: one row for each stored score; a long press on a row removes that score.
 */
public class ScoreBoardActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scoreboard);

		final ScoreListViewAdapter scoreListAdapter = new ScoreListViewAdapter(this);
		ListView scoreList = (ListView) findViewById(R.id.scoreBoardListV);
		scoreList.setAdapter(scoreListAdapter);
		scoreList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				scoreListAdapter.RemoveObject(position);
				return true;
			}
		});
	}
}
