/*
 * Completion listener for the HMS turn-on-push task that logs the task's success flag under the
 * manager's tag and takes no other action.
 */
package com.my.sdk.stpush.support.control.hw;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.my.sdk.core_framework.log.LogUtils;

class TurnOnPushListener implements OnCompleteListener<Void> {
    final HWPushManager manager;

    TurnOnPushListener(HWPushManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<Void> task) {
        LogUtils.e(manager.TAG+"turnOnPush: "+task.isSuccessful());
    }
}
