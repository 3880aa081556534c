// Stand-in for Play Core's com.google.android.play.core.tasks.Task (play core 1.x, not served), written for
// this app's build: a task that is already complete with its result, so a listener added to it runs at once.
package com.google.android.play.core.tasks;

public class Task<ResultT> {

    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        listener.onSuccess(result);
        return this;
    }
}
