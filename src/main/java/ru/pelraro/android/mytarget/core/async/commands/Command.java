package ru.pelraro.android.mytarget.core.async.commands;

/**
 * A unit of work run on one of the two command queues; its listener is told on the main thread
 * when it is done, and reads what it made through getModel.
 */
public interface Command<T> extends Runnable {
	String getName();

	void setListener(Listener<T> listener);

	void addToPrimaryQueue();

	void addToSecondaryQueue();

	T getModel();

	interface Listener<T> {
		void onComplete(Command<T> command);
	}
}
