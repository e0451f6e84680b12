package com.belrivo.ninjamaskpuzzle.events;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs Tasks on a shared pool. Tasks with the same key run one at a time, each started from the
 * previous one's finish.
 */
public final class TaskRunner {

	/** Threadpool used to execute tasks */
	public static final Executor threadPool = Executors
			.newScheduledThreadPool(Runtime.getRuntime()
					.availableProcessors() * 2);

	/**
	 * Delayed tasks need a ScheduledExecutorService or schedule throws. The default pool has
	 * twice the core count, e.g. 8 threads on 4 cores.
	 */
	private static Executor executor = threadPool;

	private TaskRunner() {
	}


	/**
	 * An empty callback type.
	 */
	public static interface TaskCallback {
	}

	public static final TaskCallback defaultCallback = new TaskCallback() {
	};
	private static TaskCallback callback = defaultCallback;

	/**
	 * The encapsulation of a task to run. Pass this object to
	 * {@code enqueue()} to schedule it. Tasks that share the same key
	 * are run one after another.
	 *
	 */
	public static abstract class Task implements Runnable {
		private Future<?> future;
		private boolean scheduled;
		private long fireAt;
		private long delay;
		private String group;
		private String key;
		private AtomicBoolean started = new AtomicBoolean();

		/**
		 * Empty strings mean no group or key. fireAt is an absolute deadline: delay 500 at
		 * elapsedRealtime 10000 gives 10500.
		 */
		public Task(String group, long delay, String key) {
			if (!"".equals(group)) {
				this.group = group;
			}
			if (delay > 0) {
				this.delay = delay;
				this.fireAt = SystemClock.elapsedRealtime() + delay;
			}
			if (!"".equals(key)) {
				this.key = key;
			}
		}

		/**
		 * Called from {@link #run()} when the task is executed.
		 */
		public abstract void execute();

		/*
		 * This wrapper around execute() allows the TaskRunner to do
		 * pre- and post-processing of tasks more easily.
		 */
		public void run() {
			// A task runs at most once for each enqueue, even if run is called again.
			if (!started.getAndSet(true)) {
				try {
					currentKey.set(key);
					execute();
				} finally {
					// finish runs even when execute throws, so later tasks with this key still
					// start.
					finish();
				}
			}
		}

		private void finish() {
			// Tasks with neither group nor key were never added to pendingTasks.
			if (group != null || key != null) {
				currentKey.set(null);
				synchronized (TaskRunner.class) {
					pendingTasks.remove(this);
					if (key != null) {
						Task delayedTask = takeByKey(key);
						if (delayedTask != null) {
							// Remaining delay, clamped at zero: a task due at 10500 taken at 10800
							// runs at once.
							if (delayedTask.delay != 0) {
								delayedTask.delay = Math.max(0,
										delayedTask.fireAt
												- SystemClock.elapsedRealtime());
							}
							enqueue(delayedTask);
						}
					}
				}
			}
		}
	}

	private static final List<Task> pendingTasks = new ArrayList<Task>();
	private static final ThreadLocal<String> currentKey = new ThreadLocal<String>();

	/**
	 * Delay in milliseconds; returns null when the executor is not an ExecutorService.
	 */
	private static Future<?> schedule(Runnable r, long delay) {
		if (delay > 0) {
			if (executor instanceof ScheduledExecutorService) {
				return ((ScheduledExecutorService) executor).schedule(r, delay,
						TimeUnit.MILLISECONDS);
			} else {
				throw new IllegalArgumentException(
						"The executor set does not support scheduling");
			}
		} else if (executor instanceof ExecutorService) {
			return ((ExecutorService) executor).submit(r);
		} else {
			executor.execute(r);
			return null;
		}
	}

	/**
	 * Adds a task to be executed in the future. This function may return
	 * before {@code task.execute()} has completed. If a task object is re-used
	 * in calls to enqueue(), it is up to the caller to ensure that
	 * {@code task.execute()} has returned before calling enqueue() again.
	 *
	 * @param task
	 *            The task to run.
	 */
	public static synchronized void enqueue(Task task) {
		// A finished task enqueued again starts anew: not scheduled, not yet run.
		task.scheduled = false;
		task.started.set(false);
		if (task.group != null || task.key != null) {
			pendingTasks.add(task);
		}
		// A keyed task waits unscheduled in pendingTasks while another task with its key is
		// scheduled.
		if (task.key == null || !isRunning(task.key)) {
			task.scheduled = true;
			task.future = schedule(task, task.delay);
		}
	}

	private static boolean isRunning(String key) {
		boolean running = false;
		for (Task t : pendingTasks) {
			if (t.scheduled && key.equals(t.key)) {
				running = true;
				break;
			}
		}
		return running;
	}

	/**
	 * Caller holds the TaskRunner lock; returns the earliest-enqueued task with this key.
	 */
	private static Task takeByKey(String key) {
		int num = pendingTasks.size();
		for (int i = 0; i < num; i++) {
			if (key.equals(pendingTasks.get(i).key)) {
				return pendingTasks.remove(i);
			}
		}
		return null;
	}
}
