package com.solrevex.tools;

/**
 * Stand-in for the SolreVex Studio host's observable: something that tells its observers of
 * updates, on the event dispatch thread when they ask for it.
 */
public interface Observable<A> {

	void addObserver(Observer<A> observer, boolean onEDT);

	void removeObserver(Observer<A> observer);
}
