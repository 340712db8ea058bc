/*
 * Maps a difficulty level, given as an enum or as its exact name, to fixed game settings: whether
 * the original picture and match hints are shown, the time limit in milliseconds, a
 * per-millisecond time multiplier and a base score. Both constructors end in initializeLevels,
 * which sets every field for the chosen level. getPlayerScore then combines that level's
 * multiplier and base score with the milliseconds left.
 */
package com.lorronia.picturepuzzle;

public class GameLevel {

	// Image related variables
	private boolean ShowOriginalImage = false;

	// Timer related variables
	private int Timer = 0;

	private boolean MatchHint = false;

	public enum LEVEL
	{
		EASY, INTERMEDIATE,DIFFICULT,ADVANCED,CHALLENGE
	}

	private int MINUTE_MILLIS = 60000;
	private int timerscore = 2;
	private int LevelScore = 1000;

	private String Level = "";

	LEVEL gameLevel;

	public GameLevel(LEVEL level) {
		this.gameLevel = level;
		initializeLevels(level);
	}

	/**
	 * The name match is case-sensitive, and a null name throws NullPointerException. A name
	 * matching no constant leaves gameLevel null, so no branch runs and the field defaults stay:
	 * no image or hint, timer 0, multiplier 2, base 1000 and an empty level name.
	 */
	public GameLevel(String level) {
		if(level.contentEquals("EASY"))
			this.gameLevel = LEVEL.EASY;
		else
			if(level.contentEquals("INTERMEDIATE"))
				this.gameLevel = LEVEL.INTERMEDIATE;
			else
				if(level.contentEquals("DIFFICULT"))
					this.gameLevel = LEVEL.DIFFICULT;
				else
					if(level.contentEquals("ADVANCED"))
						this.gameLevel = LEVEL.ADVANCED;
					else
						if(level.contentEquals("CHALLENGE"))
							this.gameLevel = LEVEL.CHALLENGE;

		initializeLevels(this.gameLevel);
	}

	private void initializeLevels(LEVEL level) {
		if (level == LEVEL.EASY) {
			this.ShowOriginalImage = true;
			this.Timer = MINUTE_MILLIS*6;
			this.MatchHint = true;
			this.timerscore = 2;
			this.LevelScore = 1000;
			this.Level = "EASY";
		}
		else if (level == LEVEL.INTERMEDIATE) {
			this.ShowOriginalImage = true;
			this.Timer = MINUTE_MILLIS*3;
			this.MatchHint = true;
			this.timerscore = 3;
			this.LevelScore = 2000;
			this.Level = "INTERMEDIATE";
		}else if (level == LEVEL.DIFFICULT) {
			this.ShowOriginalImage = false;
			this.Timer = MINUTE_MILLIS*2;
			this.MatchHint = false;
			this.timerscore = 4;
			this.LevelScore = 4000;
			this.Level = "DIFFICULT";
		}else if (level == LEVEL.ADVANCED) {
			this.ShowOriginalImage = false;
			// ADVANCED allows only 15000 ms, less than CHALLENGE's one minute, but weights the
			// time left by 100. For example, 5000 ms left scores 100*5000+5000 = 505000.
			this.Timer = 15000;
			this.MatchHint = false;
			this.timerscore = 100;
			this.LevelScore = 5000;
			this.Level = "ADVANCED";
		}else if (level == LEVEL.CHALLENGE) {
			this.ShowOriginalImage = false; 
			this.Timer = MINUTE_MILLIS*1;
			this.MatchHint = false;
			this.timerscore = 7;
			this.LevelScore = 8000;
			this.Level = "CHALLENGE";
		}
	}

	public boolean getShowImageFlag() {
		return ShowOriginalImage;
	}

	public boolean getHintFlag() {
		return MatchHint;
	}

	public int getTimerValue() {
		return Timer;
	}

	public LEVEL getGameLEVEL() {
		return gameLevel;
	}

	public int getTimerScore() {
		return timerscore;
	}
	
	
	public long getPlayerScore(long millisLeft)
	{
		//TimerScore * Milliseconds Left + Level Score.
		long score =0,timerScore = getTimerScore();
		// Worked example: on EASY with 30000 ms left, the score is 2*30000+1000 = 61000.
		score =  timerScore *millisLeft+ LevelScore;
		
		return score;
	}

	public String getGameLevel() {
		return this.Level;		
	}
}
