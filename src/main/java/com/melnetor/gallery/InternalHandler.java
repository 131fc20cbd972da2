package com.melnetor.gallery;

import android.os.Handler;
import android.os.Message;

class InternalHandler extends Handler
{

    InternalHandler()
    {
    }

    /**
     * Code 1 finishes the task with data[0], and code 2 passes all of data as progress. Other
     * codes are ignored.
     */
    public void handleMessage(Message message)
    {
        TaskResult taskresult = (TaskResult)message.obj;
        switch(message.what)
        {
        default:
            return;

        case 1:
            taskresult.task.finish(taskresult.data[0]);
            return;

        case 2:
            taskresult.task.onProgressUpdate(taskresult.data);
            return;
        }
    }
}
