/*
 * Singleton queue that appends Runnables to a shared list and starts a worker thread, running a c
 * built from this queue, whenever no thread reference is held.
 */
package com.alipay.apmobilesecuritysdk.f;

import java.util.LinkedList;

public final class b {
    private static b instance = new b();
    Thread thread = null;
    LinkedList<Runnable> tasks = new LinkedList<>();

    public static b getInstance() {
        return instance;
    }

    // Resets the worker thread reference; always returns null.
    static Thread clearThread(b queue) {
        queue.thread = null;
        return null;
    }

    public final synchronized void add(Runnable r) {
        this.tasks.add(r);
        // Once clearThread has nulled the reference, the next add starts a fresh worker.
        if (this.thread == null) {
            c worker = new c(this);
            this.thread = new Thread(worker);
            this.thread.start();
        }
    }
}
