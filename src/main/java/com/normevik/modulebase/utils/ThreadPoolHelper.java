/*
 * Lends one lazily created cached thread pool; it starts threads on demand and reuses idle ones,
 * so tasks run at once instead of queueing behind each other.
 */
package com.normevik.modulebase.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for disk and network work.
 */
public class ThreadPoolHelper {
    private static ExecutorService sIoExecutor;

    public static synchronized Executor getIOInstance() {
        if (sIoExecutor == null) {
            sIoExecutor = Executors.newCachedThreadPool();
        }
        return sIoExecutor;
    }
}
