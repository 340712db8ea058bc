/*
 * Holds one score-card entry as four strings; it is Serializable, and puzzleSolved stays empty
 * unless the four-argument constructor sets it.
 */
package com.lorronia.picturepuzzle;

import java.io.Serializable;

public class PlayerData implements Serializable
{
	String playerGameScore;
	String timeTaken;
	String levelGame;
	String puzzleSolved = "";

	PlayerData()
	{
	}

	PlayerData(String score, String time, String level, String puzzleImageId)
	{
		playerGameScore = score;
		timeTaken = time;
		levelGame = level;
		puzzleSolved = puzzleImageId;
	}
}
