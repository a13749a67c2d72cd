/*
 * Fetches and caches an attribution pair, srcqid and srcplat, from the server. The constructor
 * restores the pair from AppPrefs; requestSrcQid posts the common parameters encrypted to
 * ApiUrls.getSrcQidUrl, and on code "0" with both keys present it caches the data JSON, re-parses
 * it, stops polling, reports to the caller and, if the cached text changed, notifies the
 * registered ReportListener. startPolling repeats that request on a main-thread handler until a
 * success removes the pending runnables or the attempt limit is reached.
 */
package com.xm.xmcommon.business.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xm.xmcommon.api.ApiUrls;
import com.xm.xmcommon.app.AppChannel;
import com.xm.xmcommon.app.AppContext;
import com.xm.xmcommon.business.net.HttpClient;
import com.xm.xmcommon.business.net.ResponseCallback;
import com.xm.xmcommon.business.net.request.RequestBuilder;
import com.xm.xmcommon.business.prefs.AppPrefs;
import com.xm.xmcommon.callback.AttributionCallback;
import com.xm.xmcommon.callback.ReportListener;
import com.xm.xmcommon.CommonParams;
import com.xm.xmcommon.registry.ListenerRegistry;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SrcQidManager {

    private static final String CACHE_KEY = "key_src_qid_cache";
    private static SrcQidManager instance;
    /**
     * Bound to the main looper, so polling runnables run on the UI thread; stopPolling clears
     * every message on this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String srcQid;
    private String srcPlat;
    /**
     * Shared across every polling run and never reset, so once seven attempts have been made a
     * later startPolling call only schedules a run that does nothing.
     */
    private int retryCount = 0;

    private SrcQidManager() {
        String json = AppPrefs.getInstance().getString(CACHE_KEY, "");
        parseCache(json);
    }

    public static SrcQidManager getInstance() {
        if (instance == null) {
            synchronized (SrcQidManager.class) {
                if (instance == null) {
                    instance = new SrcQidManager();
                }
            }
        }
        return instance;
    }

    /**
     * Valid JSON missing a key sets that field to ""; malformed JSON leaves both fields as they
     * were.
     */
    private void parseCache(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                srcQid = jsonObject.optString("srcqid");
                srcPlat = jsonObject.optString("srcplat");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void requestSrcQid(AttributionCallback callback) {
        String channel = AppChannel.getInstance().getChannel();
        boolean isJysOrFlow = "a".equals(channel) || "b".equals(channel);
        // Channels "a" and "b" always send; any other channel sends only when HostLinkConfig's
        // ext-source switch is "1", and otherwise returns without calling either callback method.
        if (!isJysOrFlow && !HostLinkConfig.getInstance().isExtSourceOn()) return;
        Map<String, String> params = new HashMap<>();
        params.putAll(CommonParams.getCommonParams());
        HttpClient.send(new RequestBuilder()
                        .url(ApiUrls.getSrcQidUrl())
                        .params(params)
                        .post().encrypt().build(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject jsonObject = new JSONObject(response);
                                if ("0".equals(jsonObject.optString("code"))) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    if (data != null && data.has("srcqid") && data.has("srcplat")) {
                                        // Compared before overwriting: true on the first success
                                        // or when the serialized data text differs from the cached
                                        // text.
                                        boolean isChange = !TextUtils.equals(AppPrefs.getInstance().getString(CACHE_KEY, ""), data.toString());
                                        AppPrefs.getInstance().putString(CACHE_KEY, data.toString());
                                        parseCache(data.toString());
                                        // Stops polling even when this request came from a direct
                                        // caller rather than from the poll.
                                        stopPolling();
                                        if (callback != null) {
                                            callback.onSuccess(srcQid, srcPlat);
                                        }
                                        if (isChange) {
                                            notifyListener();
                                        }
                                        // Skips the onFailure below; an empty body, a code other
                                        // than "0", a missing data object or key, or a parse
                                        // exception all fall through to it.
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    private void notifyListener() {
        ReportListener listener = ListenerRegistry.getInstance().getReportListener();
        if (listener != null) {
            listener.onSrcQidChanged(srcQid, srcPlat);
        }
    }

    /**
     * Timeline from the call: attempts at 5 s and 10 s, then at 70, 130, 190, 250 and 310 s; the
     * run at 370 s finds retryCount at 7 and posts nothing more. Two calls start two chains
     * sharing one counter, so together they still make at most seven attempts.
     */
    public void startPolling() {
        if (AppContext.isSrcQidPollingEnabled()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Up to 7 attempts: the first after 5 s, later ones once a minute
                    if (retryCount < 7) {
                        retryCount++;
                        // Polling passes no callback, so its results reach other code only through
                        // the cache and notifyListener.
                        requestSrcQid(null);
                        if (retryCount >= 2) {
                            handler.postDelayed(this, 60 * 1000L);
                        } else {
                            handler.postDelayed(this, 5000L);
                        }
                    }
                }
            }, 5000L);
        }
    }

    /**
     * When polling is disabled startPolling posts nothing, so there is nothing to remove.
     */
    private void stopPolling() {
        if (AppContext.isSrcQidPollingEnabled()) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public String getSrcQid() {
        return srcQid;
    }

    public String getSrcPlat() {
        return srcPlat;
    }
}
