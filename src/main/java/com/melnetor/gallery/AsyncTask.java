/*
 * execute stores the params in the worker and queues the task's single future on the serial
 * executor. postResult pairs the result with its task as message 1 on the shared handler, and
 * finish passes it to onPostExecute only if the task was not cancelled.
 */
package com.melnetor.gallery;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs doInBackground on a worker thread, one task at a time in submission order, and hands the
 * result to onPostExecute on the thread that first used this class. A cancelled task's result is
 * dropped.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    /**
     * Five core threads and a queue of ten, then up to 128 threads; threads beyond the core stop
     * after one idle second.
     */
    static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10), new AsyncTaskThreadFactory());

    private static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    private static final InternalHandler handler = new InternalHandler();

    final AtomicBoolean taskInvoked = new AtomicBoolean();

    private final WorkerCallable worker = new WorkerCallable(this);

    @SuppressWarnings("unchecked")
    private final FutureTask<Result> future = new FutureTask<Result>(worker);

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    @SuppressWarnings("unchecked")
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        // There is one future per task and a FutureTask runs at most once, so a second execute
        // does not run doInBackground again.
        worker.params = params;
        SERIAL_EXECUTOR.execute(future);
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return future.isCancelled();
    }

    Result postResult(Result result) {
        handler.obtainMessage(1, new TaskResult<Result>(this, result)).sendToTarget();
        return result;
    }

    void finish(Result result) {
        // Checked at delivery, so a cancel that lands after doInBackground has returned still
        // drops the result.
        if (!isCancelled()) {
            onPostExecute(result);
        }
    }
}
