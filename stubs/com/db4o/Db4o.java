/*
 * Stand-in for the db4o object database, which no package registry serves: only the members that
 * Picture Puzzle calls. A container keeps its (Serializable) objects in memory and writes them all
 * to its database file after each change, so a container opened later on that file reads them back.
 */
package com.db4o;

import com.db4o.query.Predicate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Db4o {

	public static ObjectContainer openFile(String databaseFileName) {
		return new FileContainer(new File(databaseFileName));
	}

	private static class FileContainer implements ObjectContainer {
		private final File file;
		private final ArrayList<Object> objects = new ArrayList<Object>();

		FileContainer(File file) {
			this.file = file;
			if (file.exists()) {
				try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
					objects.addAll((List<?>) in.readObject());
				} catch (IOException | ClassNotFoundException e) {
					throw new RuntimeException("Cannot read " + file, e);
				}
			}
		}

		public void store(Object obj) {
			if (indexOf(obj) == -1)
				objects.add(obj);
			save();
		}

		public void delete(Object obj) {
			int index = indexOf(obj);
			if (index != -1) {
				objects.remove(index);
				save();
			}
		}

		@SuppressWarnings("unchecked")
		public <T> List<T> query(Predicate<T> predicate) {
			List<T> result = new ArrayList<T>();
			for (Object obj : objects) {
				if (predicate.match((T) obj))
					result.add((T) obj);
			}
			return result;
		}

		// Objects are known by identity, as db4o knows them.
		private int indexOf(Object obj) {
			for (int i = 0; i < objects.size(); i++) {
				if (objects.get(i) == obj)
					return i;
			}
			return -1;
		}

		private void save() {
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
				// Every stored object must be Serializable here, else store throws, unlike db4o,
				// which stores plain objects.
				out.writeObject(objects);
			} catch (IOException e) {
				throw new RuntimeException("Cannot write " + file, e);
			}
		}
	}
}
