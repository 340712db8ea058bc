/*
 * Shows the saved puzzle scores as list rows. The constructor loads every PlayerData record from
 * PlayerDataProvider into a list that the adapter methods share. getView reuses or inflates a
 * scoreboarditems row and passes it to FillAlbumView. FillAlbumView loads the solved-puzzle
 * picture, either from a bundled resource or from a file path, and sets the level, score and time
 * text. RemoveObject deletes a record and then reloads the list from the provider.
 */
package com.lorronia.picturepuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ScoreListViewAdapter extends BaseAdapter
{
	
	/**
	 * Holds the rows that are shown, in provider order. A row position indexes straight into this
	 * list.
	 */
	ArrayList<PlayerData> playerScoreList = null;
	Context mcontext;
	PlayerDataProvider objDbProvider = null;
	public ScoreListViewAdapter(Context c)
	{
        mcontext = c;
        objDbProvider = new PlayerDataProvider(PlayerData.class,mcontext);
        playerScoreList = objDbProvider.findAllList();
    }

    @Override
    public int getCount() 
    {
        // A null list from the provider shows as an empty list instead of failing.
        return playerScoreList != null? playerScoreList.size() : 0;
    }


    @Override
    public Object getItem(int position) 
    {
         return null;
    }

    @Override
    public long getItemId(int position) 
    {
        return 0;
    }
  
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	View v = convertView;
    	// A recycled row view is refilled in place. Only a missing view is inflated.
    	if(convertView == null)
    	{
	        LayoutInflater inflater = (LayoutInflater) 
	        		mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = inflater.inflate(R.layout.scoreboarditems, parent,false);
	        try 
	        {
				FillAlbumView(v,position);
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	else
    	{
    		try 
	        {
				FillAlbumView(convertView,position);
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	return v;
    }
    public void FillAlbumView(View v,int position) throws IOException
    {
    	BitmapFactory.Options options;
    	Bitmap myBitmap = null;
    	int resImage = 0;
    	
    	ImageView imageViewExisted = (ImageView) v.findViewById(R.id.puzzleSolved);
        // "Res#<id>" marks a bundled drawable, anything else is a file path
        String image = playerScoreList.get(position).puzzleSolved;
        // An empty path skips the image and fills only the text fields.
        if(!image.contentEquals(""))
        {
	        if(image.contains("Res#"))
	        {
	        	// Stripping the marker leaves the resource id digits, so "Res#42" gives 42.
	        	resImage = Integer.parseInt(image.replace("Res#", ""));
	        	try
				{
					options = new BitmapFactory.Options();
					// Decoding at half width and height cuts memory use. For example, an 800x800
					// picture decodes to 400x400 before the fixed 400x400 scale.
					options.inSampleSize = 2;
					myBitmap = BitmapFactory.decodeResource(mcontext.getResources(),resImage,options);
					imageViewExisted.setImageBitmap(Bitmap.createScaledBitmap(myBitmap, 400,400, true));
					myBitmap.recycle();
				}
				catch(Exception e)
				{
					// A failed decode shows its message as a short toast and leaves the row text
					// to be filled.
					String err = e.getMessage();
					Toast.makeText(mcontext,err, Toast.LENGTH_SHORT).show();
					
				}
				catch(OutOfMemoryError oe)
				{
					
				}
	        }
	        else
	        {
	        	try
				{
					options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					myBitmap = BitmapFactory.decodeFile(image, options);
					imageViewExisted.setImageBitmap(Bitmap.createScaledBitmap(myBitmap, 400,400, true));
					myBitmap.recycle();
					
				}
				catch(Exception e)
				{
					String err = e.getMessage();
					Toast.makeText(mcontext,err, Toast.LENGTH_SHORT).show();
				}
	        	catch(OutOfMemoryError oe)
	        	{
	  				// When the half-size decode runs out of memory, GlobalMethods.decodeFile is
	  				// tried on the same path before scaling.
	  				File imageFile = new File(image);
	  				myBitmap = GlobalMethods.getInstance(mcontext)
	  						.decodeFile(imageFile);
	  				imageViewExisted.setImageBitmap(Bitmap
	  						.createScaledBitmap(myBitmap, 400, 400,
	  								true));
	  				myBitmap.recycle();
	        	}
	        }
        }
    	TextView playerGameLevel = (TextView) v.findViewById(R.id.playerGameLevel);
		playerGameLevel.setText("Level: "+playerScoreList.get(position).levelGame);
		TextView playerScore = (TextView) v.findViewById(R.id.playerScore);
		playerScore.setText("Score: "+playerScoreList.get(position).playerGameScore);
		TextView playerTime = (TextView) v.findViewById(R.id.playerTime);
		playerTime.setText("Time:"+playerScoreList.get(position).timeTaken);
    }
    public void populateDBAgain()
    {
    	// Clearing assumes a list from an earlier load. The fresh query result then replaces it.
    	playerScoreList.clear();
    	playerScoreList = objDbProvider.findAllList();
    }
    public void RemoveObject(int itemID)
    {
    	// itemID is a row position. After the delete and reload, notifyDataSetChanged makes the
    	// ListView redraw without the removed row.
    	objDbProvider.delete(playerScoreList.get(itemID));
    	populateDBAgain();
    	notifyDataSetChanged();
    }
}
