/*
 * Checks TaskRunner's per-key queueing with latches and atomic counters. Eight sleeping tasks
 * sharing one key must never overlap and must finish in the order they were enqueued. A task
 * object that has already finished must run again when re-enqueued, and must not block later tasks
 * of its key.
 */
package com.belrivo.ninjamaskpuzzle.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class TaskRunnerTest {

    @Test
    public void tasksOfOneKeyRunOneAtATimeInOrder() throws Exception {
        List<Integer> order = new ArrayList<>();
        AtomicInteger running = new AtomicInteger();
        AtomicInteger mostAtOnce = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(8);
        for (int number = 0; number < 8; number++) {
            final int task = number;
            TaskRunner.enqueue(new TaskRunner.Task("", 0, "board") {
                @Override
                public void execute() {
                    // Keeps the highest number of tasks seen running at once. The 20 ms sleep
                    // widens the window in which a second task of the same key would show up as an
                    // overlap.
                    mostAtOnce.accumulateAndGet(running.incrementAndGet(), Math::max);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                    // order is a plain ArrayList, so adds are synchronized in case tasks run on
                    // different threads.
                    synchronized (order) {
                        order.add(task);
                    }
                    running.decrementAndGet();
                    done.countDown();
                }
            });
        }
        // The 10 s timeout turns a stuck queue into a failure instead of a hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, mostAtOnce.get());
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7), order);
    }

    @Test
    public void aFinishedTaskEnqueuedAgainRunsAgainAndLetsItsKeyGoOn() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        TaskRunner.Task task = new TaskRunner.Task("", 0, "again") {
            @Override
            public void execute() {
                runs.incrementAndGet();
            }
        };
        for (int time = 1; time <= 2; time++) {
            CountDownLatch next = new CountDownLatch(1);
            TaskRunner.enqueue(task);
            // A second task under the same key acts as a marker. Its latch opening shows that the
            // key moved on past the re-run task.
            TaskRunner.enqueue(new TaskRunner.Task("", 0, "again") {
                @Override
                public void execute() {
                    next.countDown();
                }
            });
            assertTrue(next.await(5, TimeUnit.SECONDS));
            // runs reaches 1 on the first pass and 2 on the second, so the same object really
            // executed twice.
            assertEquals(time, runs.get());
        }
    }
}
