/*
 * Declares a Queue type that adds no methods of its own.
 */
package com.melnetor.gallery;

import java.util.Queue;

public interface TaskQueue
    extends Queue
{
}
