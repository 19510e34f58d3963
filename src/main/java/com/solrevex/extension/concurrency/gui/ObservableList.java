package com.solrevex.extension.concurrency.gui;

import com.solrevex.tools.SimpleObservable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of {@link SimpleObservable} that wraps a list.
 * Observers of this will be informed if anything in the list changes.
 * 
 */
public class ObservableList<A> extends SimpleObservable<List<A>> {

	private List<A> list = new ArrayList<>();


	/**
	 * Sets the list. This assumes all elements in that list are unique and will
	 * replace the current list.
	 * 
	 * @param newProcesses
	 */
	public synchronized void set(Collection<A> newProcesses) {
		// The list is cleared before adding, so a failing addAll leaves it empty. Unlike add,
		// duplicates are not filtered here.
		list.clear();
		list.addAll(newProcesses);
		fireUpdate();
	}

	/**
	 * Adds the process to the list
	 * 
	 * @param entry
	 */
	public synchronized void add(A entry) {
		// Observers are notified even when the entry was already present.
		if (!list.contains(entry)) {
			list.add(entry);
		}
		fireUpdate();
	}

	/**
	 * Removes the given process from the list
	 * 
	 * @param entry
	 */
	public synchronized void remove(A entry) {
		list.remove(entry);
		fireUpdate();
	}

	/**
	 * @return all the elements of this list
	 */
	public synchronized List<A> getAll() {
		// Callers get a copy, so changing or iterating it never affects this list.
		return new ArrayList<A>(list);
	}

	/**
	 * Notifies the observers with an unmodifiable copy of the current list,
	 * even if the list itself has not changed.
	 */
	protected void fireUpdate() {
		// When called from set, add or remove, observers run while this list's lock is held.
		fireUpdate(Collections.unmodifiableList(getAll()));
	}

}
