/*
 * Wraps a task so the next queued task is scheduled once this one ends.
 */
package com.melnetor.gallery;

class SerialRunnable
    implements Runnable
{

    SerialRunnable(SerialExecutor executor, final Runnable r)
    {
        this.executor = executor;
        runnable = r;
    }

    public void run()
    {
        try
        {
        	runnable.run();
            return;
        }
        finally
        {
        	// The finally block schedules the next task even when the task throws, so one failure
        	// does not stall the queue.
        	executor.scheduleNext();
        }
    }


    final Runnable runnable;
    final SerialExecutor executor;
}
