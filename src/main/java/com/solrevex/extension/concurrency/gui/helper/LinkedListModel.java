/*
 * Keeps a linked list behind a Swing list model and fires the add, remove or change events itself,
 * so a bound JList updates in place. setList changes the content to match a new list by removing
 * and inserting only the differing elements, and merges neighbouring changes into single interval
 * events.
 */
package com.solrevex.extension.concurrency.gui.helper;

import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * Model that can be easily updated without triggering and without the need of re-adding the whole JList every time.
 *
 */
public class LinkedListModel<E> extends AbstractListModel<E> {

	private static final long serialVersionUID = 1L;

	LinkedList<E> list = new LinkedList<>();

	private static final int NONE = -1;

	@Override
	public int getSize() {
		return list.size();
	}

	@Override
	public E getElementAt(int index) {
		return list.get(index);
	}

	public void add(E element) {
		list.add(element);
		int end = getSize() - 1;
		// The new element is always appended, so the interval is the last index only.
		fireIntervalAdded(this, end, end);
	}

	public void remove(E element) {
		int pos = list.indexOf(element);
		list.remove(element);
		fireIntervalRemoved(this, pos, pos);
	}

	public List<E> cloneList() {
		return new LinkedList<>(list);
	}

	public boolean contains(Object added) {
		return list.contains(added);
	}

	public void triggerUpdate() {
		if (getSize() > 0) {
			// Marking index 0 as changed makes listeners repaint without changing any data; on an
			// empty model nothing fires.
			fireContentsChanged(this, 0, 0);
		}
	}

	public void setList(List<E> newList) {

		// The update is skipped when the list already holds every new element and has the same
		// size.
		if (!(list.containsAll(newList) && newList.size() == list.size())) {
			int limit = list.size();
			int startPos = NONE;
			int length = NONE;

			// The loop runs one step past the end so that a run of removals still pending at the
			// end is flushed as an event.
			for (int pos = 0; pos <= limit; pos++) {

				if (pos < list.size() && !newList.contains(list.get(pos))) {
					list.remove(pos);
					if (startPos == NONE) {
						startPos = pos;
					}
					limit--;
					// Stepping back re-checks the element that shifted into this index. For
					// example, with [a,b,c,d] and target [a,d], b and c are removed at index 1,
					// and one event then fires for 1..2.
					pos--;
					length++;
				} else if (length != NONE) {
					fireIntervalRemoved(this, startPos, startPos + length);
					startPos = NONE;
					length = NONE;
				}
			}
			if (newList.size() == list.size()) {
				return;
			}

			// insert new elements
			startPos = NONE;
			length = NONE;

			int insertPos = NONE;

			// The new list is walked backwards so that each missing element goes in before its
			// successor's index, or at the end if it has none; the pass down to -1 flushes the
			// last run. For example, with [a,d] and target [a,b,c,d], c and then b are inserted at
			// index 1, and the event covers 1..2.
			for (int pos = newList.size() -1; pos >= NONE; pos--) {

				if (pos != NONE && !list.contains(newList.get(pos))) {
					E element = newList.get(pos);
					if (insertPos != NONE) {
						list.add(insertPos, element);
					} else {
						list.add(element);
					}
					if (startPos == NONE) {
						startPos = pos;
					}
					length++;
				} else if (length != NONE) {
					fireIntervalAdded(this, startPos - length, startPos);
					startPos = NONE;
					length = NONE;
				}
				if (pos != NONE) {
					insertPos = list.indexOf(newList.get(pos));
				}
			}
		}
	}
}
