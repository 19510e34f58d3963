package com.solrevex.tools;

/**
 * Stand-in for the SolreVex Studio host's observer: told of each update of an {@link Observable}.
 */
public interface Observer<A> {

	void update(Observable<A> observable, A arg);
}
