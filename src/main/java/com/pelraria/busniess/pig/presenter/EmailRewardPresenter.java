package com.pelraria.busniess.pig.presenter;

import com.pelraria.busniess.pig.bean.EmailRewardInfo;

import java.util.List;

/**
 * Asks for the rewards of a mail (reading it hands them out).
 */
public class EmailRewardPresenter {
    public interface Callback {
        void onSuccess(String msg, List<EmailRewardInfo> rewards);

        void onFailure(String msg);
    }

    private final EmailPresenter presenter = new EmailPresenter();

    public void requestReward(final Callback callback, String mailId) {
        // Both results of readMail are passed on unchanged.
        presenter.readMail(new EmailPresenter.EmailPresenterCallback() {
            @Override
            public void onSuccess(String msg, List<EmailRewardInfo> data) {
                callback.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        }, mailId);
    }

    public void release() {
        // Releasing the inner request drops any pending reply, so neither callback fires
        // afterwards.
        presenter.request.release();
    }
}
