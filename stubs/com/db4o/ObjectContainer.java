/* Stand-in for db4o's ObjectContainer (see Db4o.java): the members that Picture Puzzle calls. */
package com.db4o;

import com.db4o.query.Predicate;

import java.util.List;

public interface ObjectContainer {

	void store(Object obj);

	void delete(Object obj);

	<T> List<T> query(Predicate<T> predicate);
}
