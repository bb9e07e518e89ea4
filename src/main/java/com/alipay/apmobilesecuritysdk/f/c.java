package com.alipay.apmobilesecuritysdk.f;

/**
 * b 的工作线程：按顺序执行队列中的任务，队列为空时清除线程引用。
 */
public final class c implements Runnable {
    private final b queue;

    c(b queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        while (true) {
            Runnable task;
            synchronized (queue) {
                task = queue.tasks.pollFirst();
                if (task == null) {
                    b.clearThread(queue);
                    return;
                }
            }
            task.run();
        }
    }
}
