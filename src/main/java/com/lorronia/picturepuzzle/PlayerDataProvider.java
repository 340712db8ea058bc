/*
 * Reads every stored PlayerData from the db4o database returned by db(): the predicate matches all
 * objects, and findAllList copies that result into a new ArrayList.
 */
package com.lorronia.picturepuzzle;

import android.content.Context;

import com.db4o.query.Predicate;

import java.util.ArrayList;
import java.util.List;

public class PlayerDataProvider extends DbProvider<PlayerData> {
	

	public PlayerDataProvider(Class<PlayerData> persistentClass, Context ctx) {
		super(persistentClass, ctx);
	}
	

	public List<PlayerData> findPlayerScoreCards() {		
		return db().query(new Predicate<PlayerData>() {
			
			public boolean match(PlayerData p) {
				return true;
			}
		});
	}

	public ArrayList<PlayerData> findAllList() {
		return new ArrayList<PlayerData>(findPlayerScoreCards());
	}
}
