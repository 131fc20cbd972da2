package com.melnetor.gallery;

/**
 * Pairs a task with its result or progress values for handler delivery.
 */
class TaskResult<Data>
{

    TaskResult(AsyncTask task, Data... values)
    {
        this.task = task;
        data = values;
    }

    final Data data[];
    final AsyncTask task;
}
