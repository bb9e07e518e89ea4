package com.alipay.apmobilesecuritysdk.f;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    private final b queue = b.getInstance();
    private final List<String> ran = new CopyOnWriteArrayList<>();
    private final List<Thread> workers = new CopyOnWriteArrayList<>();

    @Test
    public void tasksRunInOrderOnOneWorkerAndANewWorkerAfterTheQueueDrains() throws Exception {
        // The gate holds task 1 until tasks 2 and 3 are added, so all three are queued while one
        // worker is busy.
        CountDownLatch gate = new CountDownLatch(1);
        queue.add(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            record("1");
        });
        queue.add(() -> record("2"));
        queue.add(() -> record("3"));
        gate.countDown();
        drain();
        assertEquals(Arrays.asList("1", "2", "3"), ran);
        // Tasks 1 to 3 ran on the same thread.
        assertSame(workers.get(0), workers.get(2));

        // Added only after drain saw no thread and no tasks, so task 4 is expected on a new
        // thread.
        queue.add(() -> record("4"));
        drain();
        assertEquals("4", ran.get(3));
        assertNotSame(workers.get(0), workers.get(3));
    }

    private void record(String name) {
        ran.add(name);
        workers.add(Thread.currentThread());
    }

    /**
     * Polls every 5 ms for up to 5 s under the queue's lock. On timeout it returns quietly and
     * leaves the asserts to fail.
     */
    private void drain() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            synchronized (queue) {
                if (queue.thread == null && queue.tasks.isEmpty()) {
                    return;
                }
            }
        }
    }
}
