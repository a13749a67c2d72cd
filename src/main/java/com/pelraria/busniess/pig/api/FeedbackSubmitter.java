package com.pelraria.busniess.pig.api;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈提交
 */
public class FeedbackSubmitter {
    private boolean released;

    /** A reply that comes after this reaches the page no more. */
    public void release() {
        released = true;
    }

    /**
     * Each submit is a new request; release covers every submit of this instance, earlier ones
     * too.
     */
    public void submit(final FeedbackCallback callback, String type, String desc) {
        Map<String, String> map = new HashMap<>();
        map.put("lt", DeviceInfo.getUserNickname());
        map.put("type", type);
        map.put("desc", desc);
        new ApiRequest().request(ApiUrls.feedbackUrl, map, new TypeCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // After release, a success is dropped silently.
                if (!released) {
                    callback.onSubmitSuccess("提交成功");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failure never reaches the callback; the server message is toasted, even after
                // release.
                ToastUtil.showText(msg);
            }
        });
    }

    public interface FeedbackCallback {
        void onSubmitSuccess(String desc);
    }
}
