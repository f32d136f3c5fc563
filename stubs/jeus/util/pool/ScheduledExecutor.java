// Stand-in for the host application server's ScheduledExecutor: a shared scheduler on daemon
// threads.
package jeus.util.pool;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * All callers share one pool of four daemon threads, so scheduled tasks never keep the JVM
 * running.
 */
public class ScheduledExecutor {
    private static final ScheduledExecutor instance = new ScheduledExecutor();

    private final ScheduledExecutorService service = Executors.newScheduledThreadPool(4, task -> {
        Thread thread = new Thread(task, "jeus-scheduled-executor");
        thread.setDaemon(true);
        return thread;
    });

    public static ScheduledExecutor getInstance() {
        return instance;
    }

    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable task, long initialDelay, long delay, TimeUnit unit) {
        return service.scheduleWithFixedDelay(task, initialDelay, delay, unit);
    }
}
