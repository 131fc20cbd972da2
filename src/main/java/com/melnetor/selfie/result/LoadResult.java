/*
 * Holds two values of independent types fixed at construction. The getters return them as they
 * are, with no checks.
 */
package com.melnetor.selfie.result;

/**
 * Two results of one load; either may be null when that part failed.
 */
public class LoadResult<F, S> {

    private final F first;
    private final S second;

    public LoadResult(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
