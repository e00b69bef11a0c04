/*
 * Holds one single-thread executor for payment tasks, rebuilt on demand after shutdown.
 */
package com.daldevel.sthealth.pay.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PayExecutor {
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        if(null == executor) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }

    public static void shutdown(){
        if(null == executor) {
            return;
        }
        if(executor.isShutdown()) {
            return;
        }
        // shutdownNow interrupts any running task; nulling the field lets execute create a fresh
        // executor next time.
        executor.shutdownNow();
        executor = null;
    }
}
