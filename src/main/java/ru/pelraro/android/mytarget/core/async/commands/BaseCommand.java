/*
 * Base for asynchronous commands. Each command runs on one of two shared single-thread executors
 * and then reports completion on the main thread. A subclass puts its work in execute(). run()
 * calls it and, if the listener is still reachable, posts onComplete to the main looper. Listeners
 * are held weakly, so a command does not keep them alive.
 */
package ru.pelraro.android.mytarget.core.async.commands;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.pelraro.android.mytarget.Tracer;

abstract class BaseCommand<T> implements Command<T>
{
	/**
	 * Static, so all commands share each queue, and commands submitted to one queue run one at a
	 * time in submission order.
	 */
	private static ExecutorService primaryExecutor = Executors.newSingleThreadExecutor();
	private static ExecutorService secondaryExecutor = Executors.newSingleThreadExecutor();
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	
	WeakReference<Command.Listener<T>> listenerRef;
	protected Context appContext;
	protected String name;
	protected T model;
	
	public BaseCommand(Context context)
	{
		// The application context is kept, not the context passed in, so the command does not hold
		// on to an Activity.
		this.appContext = context.getApplicationContext();
	}
	
	@Override
	public String getName()
	{
		return name;
	}
	
	@Override
	public final synchronized void setListener(Command.Listener<T> listener)
	{
		// Passing null clears the listener.
		listenerRef = null;
		
		if (listener != null)
		{
			listenerRef = new WeakReference<Command.Listener<T>>(listener);
		}
	}
	
	@Override
	public final void addToPrimaryQueue()
	{
		Tracer.d("add command to primary queue");
		primaryExecutor.execute(this);
	}
	
	@Override
	public void addToSecondaryQueue()
	{
		Tracer.d("add command to secondary queue");
		secondaryExecutor.execute(this);
	}
	
	protected abstract void execute();
	
	@Override
	public final void run()
	{
		execute();
		
		// Uses the same lock as setListener, so checking the listener and posting cannot
		// interleave with a replacement.
		synchronized (this)
		{
			// Notify the listener on the main thread
			if ((listenerRef != null) && (listenerRef.get() != null)) {
				mainHandler.post(new Runnable() {
					public void run() {
						// Read again on the main thread: the listener may be collected, replaced or
						// cleared by setListener between post and run.
						Command.Listener<T> listener = listenerRef != null ? listenerRef.get() : null;
						if (listener != null)
						{
							listener.onComplete(BaseCommand.this);
						}
					}
				});
			}
			return;
		}
	}
}
