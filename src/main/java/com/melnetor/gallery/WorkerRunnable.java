package com.melnetor.gallery;

import java.util.concurrent.Callable;

/**
 * A Callable whose parameter array is filled in before call runs.
 */
abstract class WorkerRunnable<Params, Result>
    implements Callable<Result>
{

    WorkerRunnable()
    {
    }

    Params params[];
}
