/* Stand-in for db4o's native query (see com/db4o/Db4o.java): query returns the objects that match. */
package com.db4o.query;

public abstract class Predicate<T> {

	public abstract boolean match(T candidate);
}
