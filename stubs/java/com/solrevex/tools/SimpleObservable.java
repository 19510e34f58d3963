package com.solrevex.tools;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Stand-in for the SolreVex Studio host's plain {@link Observable}: an observer that is already
 * added is not added twice.
 */
public class SimpleObservable<A> implements Observable<A> {

	/** the observers, each with whether it wants its updates on the EDT */
	private final Map<Observer<A>, Boolean> observers = new LinkedHashMap<>();

	@Override
	public void addObserver(Observer<A> observer, boolean onEDT) {
		synchronized (observers) {
			observers.putIfAbsent(observer, onEDT);
		}
	}

	@Override
	public void removeObserver(Observer<A> observer) {
		synchronized (observers) {
			observers.remove(observer);
		}
	}

	/**
	 * Tells every observer of the given update.
	 */
	protected void fireUpdate(A arg) {
		Map<Observer<A>, Boolean> copy;
		synchronized (observers) {
			copy = new LinkedHashMap<>(observers);
		}
		copy.forEach((observer, onEDT) -> {
			if (onEDT) {
				SwingUtilities.invokeLater(() -> observer.update(this, arg));
			} else {
				observer.update(this, arg);
			}
		});
	}
}
