package com.lorronia.picturepuzzle;

import android.content.Context;

import com.db4o.Db4o;
import com.db4o.ObjectContainer;

/**
 * Base of the app's db4o stores: the database file lives in the app's own storage and is opened on
 * first use.
 */
public class DbProvider<T> {
	private static final String DATABASE_FILE = "picturepuzzle.db4o";

	private final Context context;
	private ObjectContainer container = null;

	public DbProvider(Class<T> persistentClass, Context ctx) {
		context = ctx;
	}

	public ObjectContainer db() {
		if (container == null)
			container = Db4o.openFile(context.getFileStreamPath(DATABASE_FILE).getPath());
		return container;
	}

	public void store(T obj) {
		db().store(obj);
	}

	public void delete(T obj) {
		db().delete(obj);
	}
}
