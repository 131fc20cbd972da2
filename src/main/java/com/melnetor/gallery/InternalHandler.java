/*
 * Dispatches task messages on the handler's thread: code 1 finishes the task with the first result
 * value, code 2 passes all values as progress, and any other code is ignored.
 */
package com.melnetor.gallery;

import android.os.Handler;
import android.os.Message;

class InternalHandler extends Handler
{

    InternalHandler()
    {
    }

    public void handleMessage(Message message)
    {
        TaskResult result = (TaskResult)message.obj;
        switch(message.what)
        {
        default:
            return;

        case 1:
            result.task.finish(result.data[0]);
            return;

        case 2:
            result.task.onProgressUpdate(result.data);
            return;
        }
    }
}
