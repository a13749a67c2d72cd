package com.my.sdk.stpush.business.push.engine.log;

/**
 * The engine's log settings.
 */
public final class LogConfig {

    private static final LogConfig INSTANCE = new LogConfig();
    private boolean debug;
    private String tag = "";

    private LogConfig() {
    }

    public static LogConfig getInstance() {
        return INSTANCE;
    }

    public LogConfig init(boolean debug, boolean verbose) {
        // Either flag turns debug on.
        this.debug = debug || verbose;
        return this;
    }

    public LogConfig setTag(String tag) {
        // The tag is stored exactly as given. Like init, this returns the same instance so calls
        // can be chained.
        this.tag = tag;
        return this;
    }
}
