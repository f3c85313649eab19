// Stand-in for the Google Play services Tasks API, which no served library has: only the members this app calls.
package com.google.android.gms.tasks;

/**
 * Work run on a finished task; its return value becomes the next task's result.
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
