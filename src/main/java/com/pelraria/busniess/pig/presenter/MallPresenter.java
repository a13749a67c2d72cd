package com.pelraria.busniess.pig.presenter;

import com.pelraria.business.ApiUrls;
import com.pelraria.busniess.pig.bean.MallBean;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Loads the 金豆 mall; attaching the view starts a load (it is also the refresh).
 */
public class MallPresenter {
    public interface MallView {
        void onListLoaded(MallBean mallBean);

        void onLoadFailed();
    }

    private MallView view;
    private PigRequest request;

    public void attachView(MallView mallView) {
        view = mallView;
        // Releasing the previous request keeps an older reply from arriving after a newer load
        // starts.
        if (request != null) {
            request.release();
        }
        request = new PigRequest();
        request.post(ApiUrls.goldMallUrl, new HashMap<String, String>(), MallBean.class, new PigRequest.Callback<MallBean>() {
            @Override
            public void onSuccess(MallBean body, JSONObject json) {
                // view is null after detachView, and a late reply is ignored.
                if (view != null) {
                    view.onListLoaded(body);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.onLoadFailed();
                }
            }
        });
    }

    public void detachView() {
        view = null;
        // The null check covers detachView being called before any attachView.
        if (request != null) {
            request.release();
        }
    }
}
