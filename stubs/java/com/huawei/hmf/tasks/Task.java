// Stand-in for Huawei HMF tasks (not served): a task that is already complete.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final boolean successful;

    private Task(boolean successful) {
        this.successful = successful;
    }

    public static <T> Task<T> completed() {
        return new Task<T>(true);
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
