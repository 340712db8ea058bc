/*
 * Prepares a picture and cuts it into equal tiles, four per row, for the puzzle. A constructor
 * fixes the bitmap and tile width. buildPuzzle(count) then sets the piece count, recomputes the
 * tile height and refills bitmapsArray with one BitmapPiece per tile, holding its index, size and
 * cropped bitmap. decodeFile is a static helper that decodes a file down-sampled by a power of
 * two.
 */
package com.lorronia.picturepuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class PuzzleLogic {
	ArrayList<BitmapPiece> bitmapsArray = new ArrayList<BitmapPiece>();
	int imagePieces = 16;
	String originalImage="";
	Bitmap myBitmap = null,mBitmap=null;
	int height = 0, width = 0;
	int heightDividend = 0;
	int WidthDividend = 0;
	int horColumns =4;
	int originalImageID = -1;
	GameScreenBoard gameScreenBoard=null;
	
	public class BitmapPiece
	{
		int Id,len,height;
		int xPos,yPos;
		boolean positionFound=false;
		Bitmap bitmap;
	}
		
	
	public PuzzleLogic(Context mContext,Bitmap b,int screenWidth,int screenHeight) {
		
		myBitmap =b;
		width = screenWidth;
		height =screenHeight;    

		
		// The screen size assigned above is replaced by the bitmap's own size, so tiles are cut
		// from the bitmap as given.
		height =myBitmap.getHeight();    
		width = myBitmap.getWidth();
		WidthDividend = width / horColumns;
		// Integer math: for the default 16 pieces, height 400 gives 400 / 16 = 25, times 4 = 100,
		// a quarter of the height.
		heightDividend = height / imagePieces * horColumns;
	}
	
	public PuzzleLogic(Context c,String path, int wt, int ht) throws IOException {
				
		originalImage = path;   
		width = wt;
		height = ht;    
		try {
			mBitmap = BitmapFactory.decodeFile(path);			
			// The decode is scaled to exactly wt by ht, so the tile size follows the requested
			// size and not the file's size.
			myBitmap = Bitmap.createScaledBitmap(mBitmap, width, height, true);		
		} catch (OutOfMemoryError e) {	
			// Retry with a down-sampled decode
			File imgFile = new  File(path);
			if(imgFile.exists())
			{
				mBitmap=GlobalMethods.getInstance(c).decodeFile(imgFile);
				myBitmap = Bitmap.createScaledBitmap(mBitmap, width, height, true);
				}
		}
		
				
		height =myBitmap.getHeight();    
		width = myBitmap.getWidth();
		WidthDividend = width / horColumns;
		heightDividend = height / imagePieces * horColumns;
	}
	//Decode image for memory usage 
	public static Bitmap decodeFile(File f) throws IOException {
		
		BitmapFactory.Options o = null;    
		Bitmap b = null;
	    try {
	        //Decode image size
	         o = new BitmapFactory.Options();
	        // This first pass only reads the dimensions into o and allocates no pixels.
	        o.inJustDecodeBounds = true;
	        FileInputStream fis = new FileInputStream(f);
	        BitmapFactory.decodeStream(fis, null, o);
	        fis.close();
	        int IMAGE_MAX_SIZE = 100;
	        int scale = 1;
	        if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
	            // Scale is 2 to the rounded number of halvings that bring the larger side to 100:
	            // an 800-pixel side gives log(100/800)/log(0.5) = 3, so inSampleSize 8 and a
	            // 100-pixel decode.
	            scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / 
	               (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
	        }
	        //Decode with inSampleSize
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize = scale;
	        FileInputStream fi = new FileInputStream(f);
	        b = BitmapFactory.decodeStream(fi, null, o2);
	        fi.close();	        
	     } 
	     catch (FileNotFoundException e) {}
	   	     
	    // A missing file leaves b null, and null is returned.
	    return b;
	}

		
	
	public void buildPuzzle(int count) {		
		bitmapsArray.clear();
		imagePieces = count;
		// Recomputed because count may differ from the 16 the constructor used.
		heightDividend = height / imagePieces *horColumns;		
		createImageArrays();
	}

					
	
	void createImageArrays() {		
		int x = 0, y = 0,column=0;		
		

		for (int val = 0; val < imagePieces; val++) {
			BitmapPiece puzzlePiece = new BitmapPiece();	
			try {				
				// Tiles run left to right, then top to bottom: with 100-pixel tiles, piece 5 is
				// cut at x 100, y 100. A crop that throws leaves that piece's bitmap null, but the
				// piece is still added.
				puzzlePiece.bitmap = Bitmap.createBitmap(myBitmap, x, y,WidthDividend, heightDividend);				
			} catch (Exception e) {
				e.printStackTrace();
			}

			puzzlePiece.Id = val;
			puzzlePiece.len=WidthDividend;
			puzzlePiece.height=heightDividend;			
			bitmapsArray.add(puzzlePiece);						

			x +=WidthDividend;		
			// move to the next row after four columns
			if((++column)==4)
			{
				y +=heightDividend;
				x=0;
				column=0;
			}
		}
	}

	
}
