/*
 * Runs a task's background work. It marks the task as invoked, lowers the thread to background
 * priority, and returns what postResult gives for doInBackground's result.
 */
package com.melnetor.gallery;

class WorkerCallable extends WorkerRunnable
{

    WorkerCallable(AsyncTask task)
    {
        super();
        this.task = task;
    }

    public Object call()
    {
        // The flag is set before any work starts, so it is already true if doInBackground throws.
        task.taskInvoked.set(true);
        // background thread priority
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        return task.postResult(task.doInBackground(params));
    }

    final AsyncTask task;
}
