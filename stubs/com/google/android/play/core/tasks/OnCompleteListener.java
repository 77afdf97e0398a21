// Stand-in for the Play Store review service's task listener (a device service that no served package holds).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
