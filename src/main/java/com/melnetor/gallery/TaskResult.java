package com.melnetor.gallery;

/**
 * Carries a task and its payload from a worker thread to the handler.
 */
class TaskResult<Data>
{

    TaskResult(AsyncTask asynctask, Data... values)
    {
        task = asynctask;
        data = values;
    }

    final Data data[];
    final AsyncTask task;
}
