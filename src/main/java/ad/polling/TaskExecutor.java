/*
 * Background tasks share one cached thread pool behind a lazy singleton; a ResultCallback is run
 * on a pool thread and its result is handed back through the main handler.
 */
package ad.polling;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on background threads; a ResultCallback's result comes back on the main thread.
 */
public class TaskExecutor {
    public static TaskExecutor instance;
    /**
     * A cached pool makes threads on demand and reuses idle ones, so tasks never wait in a queue.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public <T> void execute(ResultCallback<T> callback) {
        executor.execute(() -> {
            T result = callback.doInBackground();
            // If doInBackground throws, this line is never reached and onResult is not called.
            AppUtils.getMainHandler().post(() -> callback.onResult(result));
        });
    }

    public abstract static class ResultCallback<T> {
        public abstract T doInBackground();

        public abstract void onResult(T result);
    }
}
