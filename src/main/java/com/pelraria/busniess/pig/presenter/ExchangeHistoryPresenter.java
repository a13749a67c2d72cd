package com.pelraria.busniess.pig.presenter;

import com.pelraria.business.ApiUrls;
import com.pelraria.busniess.pig.bean.ExchangeGDTHistoryBean;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Loads the exchange records (ordering and ordered); attaching the view starts a load.
 */
public class ExchangeHistoryPresenter {
    public interface ExchangeHistoryView {
        void onHistoryLoaded(ExchangeGDTHistoryBean bean);
    }

    private ExchangeHistoryView view;
    private PigRequest request;

    public void attachView(ExchangeHistoryView historyView) {
        view = historyView;
        // Each attach releases the previous request, so a late reply to an older load never
        // reaches the view.
        if (request != null) {
            request.release();
        }
        request = new PigRequest();
        request.post(ApiUrls.goldMallExchangeListUrl, new HashMap<String, String>(), ExchangeGDTHistoryBean.class, new PigRequest.Callback<ExchangeGDTHistoryBean>() {
            @Override
            public void onSuccess(ExchangeGDTHistoryBean body, JSONObject json) {
                // view is null after detachView, and a reply arriving then is ignored.
                if (view != null) {
                    view.onHistoryLoaded(body);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed load is reported as an empty history, so the tabs stop refreshing.
                if (view != null) {
                    view.onHistoryLoaded(null);
                }
            }
        });
    }

    public void detachView() {
        // Clearing the view and releasing the request each stop a pending reply from reaching a
        // detached view.
        view = null;
        if (request != null) {
            request.release();
        }
    }
}
