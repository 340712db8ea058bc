package com.lorronia.picturepuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorronia.picturepuzzle.PuzzleLogic.BitmapPiece;
import com.mobclix.android.sdk.MobclixAdView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GameScreenBoard extends View {
	static final int PROGRESS = 1;

	int h,w,movX,movY,setPieceX,setPieceY;

	int imagePieces = 16;

	double completedPercent = 0;
	
	long timeRemaining=0,secsElapsed = 0;

	ArrayList<BitmapPiece> puzzlePieces = new ArrayList<BitmapPiece>();
	ArrayList<GridRect> gridRects = new ArrayList<GridRect>();

	// Flag which indicates to initialize the array of puzzle pieces.
	boolean initGrids = false;

	String PuzzleImage = "";

	int screenWidth = 0, screenHeight = 0;

	// Flag which indicates the game has just started or restarted.
	boolean playGame = false;

	// Flag which indicates the time ran out before the puzzle was solved.
	boolean gameOver = false;
	
	// Flag which indicates the game has successfully been completed.
	boolean gamecompleted = false;

	// Flag which indicates the time allocated to the game has elapsed.
	boolean timeUp = false;

	// Flag set once the grid has been drawn.
	boolean drawGrid = false;

	// Flag set once the original puzzle picture has been drawn.
	boolean drawPicture = false;
	
	// State of the original image overlay: -1 not shown, 0 sliding in, 1 sliding out.
	int displayOriginalImage = -1;

	private final Paint mPaint;

	// The piece currently being dragged
	int selectedObjectIndex;	
	BitmapPiece selectedObject = null;

	// The activity creating this view
	GameActivity myGameActivity = null;

	// The original image which is split into elements / pieces and then scrambled.
	Bitmap origPuzzle = null;

	PuzzleLogic puzzleLogic = null;

	// The current level of the game (difficult, easy, etc)
	private GameLevel myGameLevel = null;

	private boolean playAnimation = false;

	Context mContext;
	
	// For animation purpose.
	Timer mAnimatePuzzlePicTimer = null;
	
	//For screen dimensions.
	int scrHt=0;
	int scrWt=0;
	
	long elapsedMillis=0;
	
	boolean resumeGameFlag = false;
	
	public GameScreenBoard(Context context, int width, int height,int screenH,int screenW) {
		super(context);
		selectedObjectIndex = -1;
		screenWidth = width;
		screenHeight = height;
		mContext = context;
		scrHt = screenH;
		scrWt = screenW;
		
		setDrawingCacheEnabled(true); 
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(4);
	}

	/**
	 * Set the activity with which this game panel is associated.
	 * 
	 * @param act
	 *            instance of the activity
	 */
	public void setGameActivity(GameActivity act) {
		myGameActivity = act;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (playGame) {
			for (int i = 0; i < puzzlePieces.size(); i++) {
				BitmapPiece bmpObj = puzzlePieces.get(i);
				canvas.drawBitmap(bmpObj.bitmap, bmpObj.xPos, bmpObj.yPos, null);
			}
			DrawGrid(canvas);
		} else {
			// Before the first touch, only the whole picture is shown. The first ACTION_DOWN
			// builds the pieces.
			canvas.drawBitmap(origPuzzle, screenWidth/100, 0, null);
			drawPicture = true;
		}
		
		if (displayOriginalImage != -1) {
			canvas.drawBitmap(origPuzzle, movX, movY, null);
		}
		
		// Invalidating on every draw keeps redrawing continuously, so the overlay animation shows
		// without any other trigger.
		invalidate();
	}

	public void DrawImage(Canvas canvas) {
		try {
			canvas.setBitmap(origPuzzle);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	// Divvy up the image selected for the puzzle into pieces.
	public void BuildPuzzle() {
		// Split image into pieces and determine the number 
		// of horizontal and vertical splits from it
		puzzleLogic.buildPuzzle(imagePieces);

		for (int i = 0; i < puzzleLogic.imagePieces; i++) {
			try {
				BitmapPiece bmp = puzzleLogic.bitmapsArray.get(i);
	
				// Each piece gets a random position within 90% of the board on each axis.
				bmp.xPos = (int) (Math.random()
						* (screenWidth - (screenWidth / 10)));
				
				bmp.yPos = (int) (Math.random()
						* (screenHeight  - (screenHeight/10)));
	
				puzzleLogic.bitmapsArray.set(i, bmp);
		} catch (OutOfMemoryError e) {
			
		}
		}
	}

	// Determine whether the game has been completed or not
	public int GameOver() {
		int count = 0;
		int updateGameCompletionStatus = 0;
		
		for (int i = 0; i < puzzleLogic.imagePieces; i++) {
			if (puzzleLogic.bitmapsArray.get(i).positionFound) {
				count++;
			}
		}

		// The count of 16 and the divisor of 16 are fixed and do not use imagePieces. The
		// percentage is only right for a 4x4 grid.
		if (count == 16) {
			completedPercent = 100;
			gamecompleted = true;
            this.displayOriginalImage = -1;
			this.zoomDisplayOriginalImage(true);  
			displayPlayerScore();
			stopTimer();
			Toast.makeText(mContext, "Congratulations! Puzzle Solved", Toast.LENGTH_LONG).show();
			GlobalMethods.getInstance(mContext);
			GlobalMethods.soundManager.playSound(R.raw.levelcomplete);
			updateGameCompletionStatus = updateGameCompletionStatus(completedPercent);
		} else {
			// Worked example: 5 placed pieces give 5*100.0/16 = 31.25, which the status text shows
			// as 31%.
			completedPercent = (count * 100.0 / 16);
			updateGameCompletionStatus = updateGameCompletionStatus(completedPercent);
		}
		return updateGameCompletionStatus;
	}
	
	
	public void stopTimer()
	{
		Chronometer t = (Chronometer)myGameActivity.findViewById(R.id.chrono);
		t.stop();
		
	}
	
	// Calculate the player score, display it and store it.
	private void displayPlayerScore()
	{   
		// A score is only shown and stored while the chronometer has ticked and some time remains.
		// A solve before the first tick scores nothing.
		if(timeRemaining != 0)
		{
			long score = myGameLevel.getPlayerScore(timeRemaining);
			DecimalFormat dfScore = new DecimalFormat();
			DecimalFormatSymbols dfsScore = new DecimalFormatSymbols();
			dfsScore.setGroupingSeparator(',');
			dfScore.setDecimalFormatSymbols(dfsScore);
			String Score = dfScore.format(score);
			TextView playerScore = (TextView)myGameActivity.findViewById(R.id.totalscore);
			playerScore.setText(" Score: "+Score);
			storeScores(Score);	
		}
	}
	
    public void storeScores(String score)
    {
    	Chronometer t = (Chronometer)myGameActivity.findViewById(R.id.chrono);
		myGameActivity.PersistPlayerScore(score,t.getText().toString());
    }
	
	
	private int updateGameCompletionStatus(double completionPercent)
	{
		TextView txtVGameCompletion = (TextView) myGameActivity.findViewById(R.id.gamecompleted);
		
		playerProgressBar(completionPercent);
		
		txtVGameCompletion.setText("Completed: "+
				String.format("%d", (int)completionPercent)+"%");
		
		return 0;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch while the overlay is sliding in reverses it to slide out.
		if( displayOriginalImage ==  0)
			displayOriginalImage = 1;
		if (!gamecompleted && !timeUp) {				
			int eventaction = event.getAction();
			boolean pointExist = false;
			float X = event.getX();
			float Y = event.getY();
			switch (eventaction & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Let's divvy up the image into pieces and display them. 
				//		Only when the puzzle has not yet been built.
				if (!playGame) {

					BuildPuzzle();
					playGame = true;
					
					//Create Gallery here.
					myGameActivity.CreateCoverFlow();
					
					LinearLayout layoutone = (LinearLayout) myGameActivity.findViewById(R.id.layoutOne);
					layoutone.setVisibility(VISIBLE);
					
					LinearLayout layouttwo = (LinearLayout) myGameActivity.findViewById(R.id.layoutTwo);
					layouttwo.setVisibility(VISIBLE);

					mProgress = (ProgressBar)myGameActivity.findViewById(R.id.progressbar);
					// The bar height scales with screen height. Worked example: 10 px per 1024 px
					// of height, so 800 px gives 7.
					int htBar = (scrHt*10)/1024;
					mProgress.getLayoutParams().height = htBar;
					mProgress.setVisibility(VISIBLE);
					
					

					startTimer();
				} else {

					// The last piece is drawn on top, so the hit-test starts there.
					for (int i = puzzlePieces.size() - 1; i >= 0; i--) {
						pointExist = FindPointInRect(X, Y,
								puzzlePieces.get(i));
						// A hit-test on a piece already placed correctly is skipped, so locked
						// pieces cannot be picked up again.
						if (pointExist && !puzzleLogic.bitmapsArray.get(puzzlePieces.get(i).Id).positionFound) {
							selectedObject = puzzlePieces.get(i);
							selectedObjectIndex = selectedObject.Id;
							break;
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (selectedObjectIndex != -1) {
					selectedObject.xPos = (int) X;
					selectedObject.yPos = (int) Y;
					
					puzzleLogic.bitmapsArray.set(selectedObjectIndex, selectedObject);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (selectedObject != null &&
				!selectedObject.positionFound) {
					
					for (int i = 0; i < gridRects.size(); i++) {
						GridRect obj = gridRects.get(i);
						// A dropped piece snaps to the grid cell whose corner is within 70 pixels,
						// and within half a cell, on both axes. It counts as matched only if that
						// cell's id equals the piece Id.
						if (Math.abs(selectedObject.xPos - obj.x) < Math.min(70, obj.width / 2)
								&& Math.abs(selectedObject.yPos - obj.y) < Math.min(70, obj.height / 2)) {
							selectedObject.xPos = obj.x;
							selectedObject.yPos = obj.y;
							
							if (obj.id == selectedObject.Id) {
								// This is a reference comparison that depends on GameLevel
								// assigning the literal "EASY".
								if (myGameLevel.getHintFlag() && myGameLevel.getGameLevel()=="EASY") {
									Toast.makeText(mContext, "Matched", Toast.LENGTH_SHORT).show();
								}

								selectedObject.positionFound = true;
							} else {
								selectedObject.positionFound = false;							
							}
							
							puzzleLogic.bitmapsArray.set(selectedObjectIndex, selectedObject);
							invalidate();
							
							if (selectedObject.positionFound && myGameLevel.getHintFlag()) {
								GlobalMethods.getInstance(mContext);
								GlobalMethods.soundManager.playSound(R.raw.puzzlematched);
							}
							
							// Check if the game ended.
							GameOver();

							break;
						}
					}
				}
				
				// The selection is cleared on every release, including a drop that lands on no
				// cell.
				selectedObject = null;
				selectedObjectIndex = -1;		
				break;
			}
		} else {
			if( displayOriginalImage ==  1)
				displayOriginalImage = 0;
		}
		
		return true;
	}

	public void setPuzzleImage(String imagePath) {
		try {
			PuzzleImage = imagePath;
			
			try {
				puzzleLogic = new PuzzleLogic(mContext,PuzzleImage,screenWidth, screenHeight);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			
			Bitmap thumb = Bitmap
				.createScaledBitmap(
					BitmapFactory.decodeFile(PuzzleImage,opts),
					screenWidth, screenHeight, false);
			
			origPuzzle = thumb.copy(Config.ARGB_8888, true);
			
			h = thumb.getHeight();
	
			initGrids = false;
			w = thumb.getWidth();
	
			String gameLevel = myGameLevel.getGameLevel();
			TextView gameL = (TextView) myGameActivity.findViewById(R.id.totalscore);
			gameL.setText(gameLevel);
		}
		catch (java.lang.OutOfMemoryError e)
		{	
			File imgFile = new  File(imagePath);
			if(imgFile.exists()){
			        try {
						origPuzzle = GlobalMethods.getInstance(myGameActivity.mContext).decodeFile(imgFile);
						// The memory may run out before w and h were taken from the board's size.
						w = screenWidth;
						h = screenHeight;
						origPuzzle = Bitmap.createScaledBitmap(origPuzzle,w,h,true);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
			}
		}
		
		int x = 0, y = screenHeight * 1/20;
		
		// The overlay starts fully off-screen, one image width to the left and one image height
		// above its shown position.
		movX = x-w;
		movY = y-h;
		
	}
	
	// Determine if the point is within the boundaries of the drawn objectFound.
	private boolean FindPointInRect(float PointX, float PointY,
			BitmapPiece object) {
		boolean pointExist = false;

		if (PointX > object.xPos 
				&& PointX < (object.xPos + object.len)
				&& PointY > object.yPos
				&& PointY < (object.yPos + object.height)) {
			pointExist = true;
		}

		return pointExist;
	}

	// Render a rectangle on the canvas
	public void DrawRect(Canvas canvas, int x, int y, int width, int height) {
		canvas.drawRect(x, y, x + width,
				y + height, mPaint);
	}
	
	public void DrawGrid(Canvas canvas) {
		// The grid is always 4x4, with each cell a quarter of the board. The first cell sits at
		// 1/100 of the width and 1/20 of the height.
		int widthDividend = screenWidth/4;
		int heightDividend = screenHeight/4;
		
		int x = screenWidth/100, y =  screenHeight * 1/20;
		
		int column = 0;

		for (int i = 0; i < puzzleLogic.imagePieces; i++) {
			DrawRect(canvas, x, y, widthDividend, heightDividend);
			// Cell rectangles are recorded only on the first draw after an image is set. Later
			// draws just stroke the outlines.
			if (!initGrids) {
				GridRect gridObj = new GridRect(x, y, widthDividend, heightDividend);
				gridObj.id = i; 
				gridRects.add(gridObj);
			}
			x += widthDividend;
			if (++column == 4) {
				y += heightDividend;
				x = screenWidth/100;
				column = 0;
			}
		} 

		initGrids = true;
		drawGrid = true;
	} 

	// Add a piece chosen by the player to the board.
	public void SetSelectedObject(int id) {

		// Pieces can't be added once the game is over or solved.
		if(!gameOver && !gamecompleted)
		{
			BitmapPiece tempObject = puzzleLogic.bitmapsArray.get(id);
			// Place the piece at a fixed spot scaled to the screen size.
			setPieceX = (scrWt*250/600);
			setPieceY = (scrHt*275/1024);
			
			tempObject.xPos = setPieceX;
			tempObject.yPos = setPieceY;
			puzzlePieces.add(tempObject);
			puzzleLogic.bitmapsArray.set(id, tempObject);
	
			invalidate();
	
			// Check if the game ended.
			GameOver();
		}
	}

	public void zoomDisplayOriginalImage(boolean value) {
		// On the first call this starts the slide timer and slides in. Later calls flip the
		// direction.
		if (this.displayOriginalImage == -1) {
			DisplayOriginalImage();
			displayOriginalImage = 0;
		} 
		else if (displayOriginalImage == 1)
			displayOriginalImage = 0;
		else
			displayOriginalImage = 1;
	} 
	
	private void DisplayOriginalImage() {
		
		if (mAnimatePuzzlePicTimer != null)
			mAnimatePuzzlePicTimer.cancel();
		mAnimatePuzzlePicTimer = new Timer();
		// The timer task runs every 1 ms on a background thread. It moves the overlay one pixel
		// per tick towards its target, and onDraw picks up the change.
		mAnimatePuzzlePicTimer.scheduleAtFixedRate(new TimerTask() {
		
			@Override
			public void run() {
				
				if(displayOriginalImage==0)
				{
					
				  // The "!=" checks only stop at the exact target, which is reached because the
				  // steps are single pixels from a fixed start.
				  if(movX != screenWidth/100)
					  movX ++;
				
				  if(movY != screenHeight *1/20)
					  movY ++;
				}
				
				if(displayOriginalImage==1)
				{
					
				  if(movX != -w)
					  movX --;
					  
				  if(movY != (screenHeight *1/20) -h)
					  movY --;
					  
				}
			}
		 }, 0, 1);
    }  
	
	public void startTimer() {
		Chronometer t =(Chronometer)myGameActivity.findViewById(R.id.chrono);
		t.setFormat("\t%s");
		t.setBase(SystemClock.elapsedRealtime());
		t.start();	

		
		t.setOnChronometerTickListener(new OnChronometerTickListener()
		{

			@Override
			public void onChronometerTick(Chronometer chronometer) {
				 elapsedMillis =  (SystemClock.elapsedRealtime() - chronometer.getBase());
		    
			    // timeRemaining is in milliseconds and is fed straight into the score.
			    timeRemaining = myGameLevel.getTimerValue()-elapsedMillis;
			         
			    Chronometer c = (Chronometer)myGameActivity.findViewById(R.id.chrono);
			  // The text turns red in the last 30 seconds. secsElapsed is always 0 in this class.
			  if(elapsedMillis >= (myGameLevel.getTimerValue() - 30000 - secsElapsed))  
			  {    
				  c.setTextColor(Color.RED);  
			  }      
			 else
		    {
			    c.setTextColor(Color.WHITE);
	        }
		  
		  // Time-up is only reported as a game over if the puzzle is less than 100% complete.
		  if(elapsedMillis >= myGameLevel.getTimerValue()) 
		  {
			 chronometer.stop();
			 timeUp = true;
				  
				  if (timeUp && completedPercent < 100) {
					  gameOver = true;
					  displayOriginalImage = -1;
					  zoomDisplayOriginalImage(true);				  
					  
					  TextView txtVGameCompletion = (TextView) myGameActivity.findViewById(R.id.gamecompleted);
					  txtVGameCompletion.setText("Time Up! Try Again");
					  
					  //Play the game over tune
					  GlobalMethods.getInstance(mContext).disableSoundFlag = false;
					  GlobalMethods.getInstance(mContext);
					  GlobalMethods.soundManager.playSound(R.raw.gameover);
					  Button playAgain = (Button) myGameActivity.findViewById(R.id.playNewGame);
					  playAgain.setVisibility(View.VISIBLE);
					  
					  //Hide Banner
					  MobclixAdView mobads = (MobclixAdView) myGameActivity.findViewById(R.id.banner_adview1); 
					  mobads.setVisibility(View.INVISIBLE);
					  

				  }
		  }
			}

		});
	}

	public void setGameLevel(GameLevel gameLevel) {
		this.myGameLevel = gameLevel;
	}

	public void resetGame() {	
		// Before the first touch no pieces are cut, so there is nothing to reset.
		if (!playGame)
			return;
		
		if (this.timeUp && completedPercent < 100) {
			Button playAgain = (Button) myGameActivity.findViewById(R.id.playNewGame);
			playAgain.setVisibility(View.GONE);
			  
			//Show Banner again
			MobclixAdView mobadsOnReset = (MobclixAdView) myGameActivity.findViewById(R.id.banner_adview1); 
			mobadsOnReset.setVisibility(View.VISIBLE);
		}
		
		if( displayOriginalImage ==  0)
			displayOriginalImage = 1;
		
		// Resetting clears placed pieces and flags, restarts the chronometer from zero, and
		// unmarks every piece. Grid cells and piece positions are kept.
		puzzlePieces.clear(); 

		playGame = true;
		
		gameOver = false;
		
		gamecompleted = false;
		
		completedPercent = 0;
		this.updateGameCompletionStatus(0);
		
		TextView playerScoreReset = (TextView) myGameActivity.findViewById(R.id.totalscore);
		String gameLevelOnReset = myGameLevel.getGameLevel();
		playerScoreReset.setText(gameLevelOnReset);
		
		startTimer(); 
		// timeUp is cleared after the timer restarts. A tick arriving in between would still see
		// the old value.
		timeUp = false;
		
		
		for (int i = 0; i < puzzleLogic.imagePieces; i++)
		{
			puzzleLogic.bitmapsArray.get(i).positionFound = false;
		}
	}

	ProgressBar mProgress;     

	public void playerProgressBar(double gameCompletedByPlayer)
	{	
		mProgress = (ProgressBar)myGameActivity.findViewById(R.id.progressbar);
		
		 // Values above 100 are ignored, and the bar keeps its last value.
		 if(gameCompletedByPlayer <= 100)
		 {
		   mProgress.setProgress((int)gameCompletedByPlayer);         
		 }         
	} 
   
	public void disableSound(boolean value) {
		GlobalMethods.getInstance(mContext).disableSoundFlag = value;
	}
	
	public void setPuzzleResource(int resourceId,String gameLevel) {
		Bitmap bmp = BitmapFactory
				.decodeResource(this.getResources(), resourceId);

		Bitmap thumb = Bitmap
				.createScaledBitmap(bmp, screenWidth, screenHeight, false);
		
		puzzleLogic = new PuzzleLogic(mContext,thumb, screenWidth, screenHeight);
		
		h = thumb.getHeight();
		w = thumb.getWidth();
		
		

		origPuzzle = thumb.copy(Config.ARGB_8888, true);
		
		initGrids = false; 
		
		TextView gameL = (TextView) myGameActivity.findViewById(R.id.totalscore);
		gameL.setText(gameLevel);
		
		
		int x = 0, y = screenHeight * 1/20;
		
		movX = x - w;
		movY = y - h; 
	}  
	
	public void Cleanup() {
		if (this.mAnimatePuzzlePicTimer != null)
			this.mAnimatePuzzlePicTimer.cancel();
		stopTimer();
	}    
		 
	class GridRect {
		// Position in the array of pieces.
		int id;  
		
		int x, y, height, width;
		
		public GridRect(int left, int top, int widthDividend, int heightDividend) {
			x = left;
			y = top;
			height = heightDividend;
			width = widthDividend;
		}
	}
}//Game Class
