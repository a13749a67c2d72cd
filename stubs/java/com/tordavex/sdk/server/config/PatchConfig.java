// Stand-in for the hot-patch SDK's patch settings (restart, rollback).
package com.tordavex.sdk.server.config;

public class PatchConfig implements ServerConfig {
    private static PatchRestartConfig patchRestartConfig;
    private static boolean patchRollbackOnScreenOff;
    private static PatchRollbackCallback patchRollbackCallback;

    public static void setPatchRestartConfig(PatchRestartConfig config) {
        patchRestartConfig = config;
    }

    public static void setPatchRollbackOnScreenOff(boolean rollbackOnScreenOff) {
        patchRollbackOnScreenOff = rollbackOnScreenOff;
    }

    public static void setPatchRollbackCallback(PatchRollbackCallback callback) {
        patchRollbackCallback = callback;
    }
}
