// Stand-in for the Google Play services Tasks API, which no served library has: only the members this app calls.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an asynchronous operation, completed once through its {@link TaskCompletionSource}.
 * Continuations run on the thread that completes the task, or at once if it is already complete.
 */
public class Task<TResult> {
    private final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /**
     * Throws IllegalStateException while the task runs, and a RuntimeException wrapping the
     * failure if it failed.
     */
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // A failed task throws a plain RuntimeException here, where Play services throws
                // its subclass RuntimeExecutionException, so a catch of that type never matches.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Runs the continuation when this task completes, successful or not; the returned task
     * completes as the task the continuation returns does. A continuation that throws fails it.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            final Continuation<TResult, Task<TContinuationResult>> continuation) {
        final TaskCompletionSource<TContinuationResult> source = new TaskCompletionSource<>();
        // The continuation runs on whichever thread completes this task, or at once on the
        // caller's thread if the task is already complete; Play services' one-argument
        // continueWithTask calls it on the main thread.
        addListener(() -> {
            final Task<TContinuationResult> next;
            try {
                next = continuation.then(this);
            } catch (Exception e) {
                source.setException(e);
                return;
            }
            if (next == null) {
                source.setException(new NullPointerException("Continuation returned null"));
                return;
            }
            next.addListener(() -> {
                if (next.isSuccessful()) {
                    source.setResult(next.getResult());
                } else {
                    source.setException(next.getException());
                }
            });
        });
        return source.getTask();
    }

    void addListener(Runnable listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    /** Completes the task once; a second completion throws IllegalStateException. */
    void complete(TResult result, Exception exception) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }
}
