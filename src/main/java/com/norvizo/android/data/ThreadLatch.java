package com.norvizo.android.data;

import com.norvizo.android.common.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pauses the thread 
 */
public class ThreadLatch {
	
	/**
	 * true means running and false means suspended. A new latch starts running.
	 */
	private AtomicBoolean light = new AtomicBoolean(true);
	
	/**
	 * Freezes the thread when light is set to Red.
	 * Call this when expected either resume() or an infinite spin.
	 * @throws InterruptedException
	 */
	public void await() throws InterruptedException {
		synchronized (this) {
			if (!light.get()) {
				Logger.logDebug("ThreadLatch - Waiting for the light");
				// Returns on resume(), on an interrupt, or on any other notify of this object.
				this.wait();
			}
		}
	}
	
	/**
	 * Freezes the thread when light is set to Red or for the specified time
	 * whatever happens earlier. Call this when not sure if resume() is ever going
	 * to be called.
	 * @param timeInMillis - Time in milliseconds to wait for the resume() call.
	 * @throws InterruptedException
	 */
	public void await(final long timeInMillis) throws InterruptedException {
		synchronized (this) {
			if (!light.get()) {
				Logger.logDebug("ThreadLatch - Waiting for the light for " + timeInMillis);
				// A value of 0 waits with no time limit, as Object.wait does.
				this.wait(timeInMillis);
			}
		}
	}
	
	public boolean isSuspended() {
		return !light.get();
	}
	
	public void suspend() {
		light.set(false);
	}
	
	public synchronized void resume() {
		// Notifies only on a real change from suspended to running. Repeated calls do nothing.
		if (light.compareAndSet(false, true)) {
			this.notifyAll();
		}
	}

}
