// Stand-in for the Google Play services Tasks API, which no served library has: only the members this app calls.
package com.google.android.gms.tasks;

/**
 * Producer side of a {@link Task}: completes it once, with a result or an exception.
 */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        if (exception == null) {
            throw new NullPointerException("Exception must not be null");
        }
        task.complete(null, exception);
    }
}
