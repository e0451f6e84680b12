package com.belrivo.ninjamaskpuzzle.events;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class Dispatcher {

	/**
	 * Handler on the main thread. After running a message's callback it
	 * releases the reference counter stored as the message token.
	 */
	private static final Handler mainHandler = new Handler(
			Looper.getMainLooper()) {
		@Override
		public void dispatchMessage(Message msg) {
			Runnable callback = msg.getCallback();
			if (callback != null) {
				callback.run();
				// The counter is released only after the callback has run; a post with an empty
				// key has none.
				if (msg.obj != null) {
					release((RefCounter) msg.obj);
				}
			} else {
				super.dispatchMessage(msg);
			}
		}
	};

	/**
	 * Holds a key's counter while at least one message posted with that key is pending.
	 */
	private static final Map<String, RefCounter> refCounts = new HashMap<String, Dispatcher.RefCounter>();

	/**
	 * A simple reference counter. It is expected that instances of this
	 * class are NOT thread safe and therefore must not be references for
	 * synchronization.
	 *
	 */
	private static final class RefCounter {
		final String key;
		/**
		 * Number of pending messages posted with this counter as token.
		 */
		int count = 0;

		private RefCounter(String key) {
			this.key = key;
		}
	};

	/**
	 * Increments a reference counter for the reference identified by
	 * {@code key}. If {@code key} does not exist, the counter will be
	 * created. The reference counter object is returned.
	 *
	 * @param key
	 *            The key whose reference counter will be incremented.
	 * @return The reference counter object.
	 */
	private static RefCounter acquire(String key) {
		// refCounts is the lock for every counter change, since RefCounter itself is not thread
		// safe.
		synchronized (refCounts) {
			RefCounter count = refCounts.get(key);
			if (count == null) {
				count = new RefCounter(key);
				refCounts.put(key, count);
			}
			count.count++;
			return count;
		}
	}

	/**
	 * Posts a {@code Runnable} to the main thread to run after
	 * {@code delayMillis} milliseconds. Unless the key is an empty string,
	 * the reference counter for the key is acquired and used as the
	 * message token.
	 */
	public static void postKeyed(String key, Runnable r, long delayMillis) {
		// An empty key posts plainly, with no counter.
		if ("".equals(key)) {
			mainHandler.postDelayed(r, delayMillis);
		} else {
			// postAtTime takes uptime, so 1000 ms posted at uptime 50000 runs at 51000.
			long uptimeMillis = SystemClock.uptimeMillis() + delayMillis;
			mainHandler.postAtTime(r, acquire(key), uptimeMillis);
		}
	}

	/**
	 * Decrements the reference counter for the given counter object. If
	 * the object's count drops to zero, its key will be removed from
	 * the map. If the key has been recycled for a new counter object,
	 * that object is put back under the key.
	 *
	 * @param count
	 *            The counter object to decrement.
	 */
	private static void release(RefCounter count) {
		synchronized (refCounts) {
			count.count--;
			// At zero the key is dropped so the map holds only keys with pending messages.
			if (count.count == 0) {
				String key = count.key;
				RefCounter removed = refCounts.remove(key);
				// If removed != count, then we've already
				// recycled the key.
				if (removed != count) {
					refCounts.put(key, removed);
				}
			}
		}
	}

}
