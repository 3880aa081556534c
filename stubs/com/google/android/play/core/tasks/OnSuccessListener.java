// Stand-in for Play Core's com.google.android.play.core.tasks.OnSuccessListener (play core 1.x, not served),
// written for this app's build.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {

    void onSuccess(ResultT result);
}
