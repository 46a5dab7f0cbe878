/*
 * Stands in for the pelmelix SDK's internal context (pelmelix.common.PELMELIXContextInternal), which
 * no package registry serves: its thread-pool manager runs the SDK's background tasks on named
 * threads.
 */
package pelmelix.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PELMELIXContextInternal {

    private static final ThreadPoolManager sThreadPoolManager = new ThreadPoolManager();

    public static ThreadPoolManager getThreadPoolManager() {
        return sThreadPoolManager;
    }

    public static class ThreadPoolManager {
        private final ExecutorService mExecutor = Executors.newCachedThreadPool();

        /** Runs the task on a pool thread that carries the task's name while it runs. */
        public void addTask(final Runnable task, final String name) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Thread thread = Thread.currentThread();
                    String poolName = thread.getName();
                    thread.setName(name);
                    try {
                        task.run();
                    } finally {
                        thread.setName(poolName);
                    }
                }
            });
        }
    }
}
