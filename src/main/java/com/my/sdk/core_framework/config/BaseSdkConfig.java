package com.my.sdk.core_framework.config;

import android.content.Context;

/**
 * An SDK's settings: its context, version and channel id (qid).
 */
public abstract class BaseSdkConfig {

    private Context context;
    private String qid;

    /**
     * Stores the context as given and returns this so calls can be chained.
     */
    public BaseSdkConfig init(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Stores what resolveQid returns, so getQid may differ from the argument when a subclass
     * overrides it.
     */
    public void setQid(String qid) {
        this.qid = resolveQid(qid);
    }

    public String getQid() {
        return qid;
    }

    protected String resolveQid(String qid) {
        return qid;
    }

    public abstract String getVersionName();
}
