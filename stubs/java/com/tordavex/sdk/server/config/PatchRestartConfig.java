// Stand-in for the hot-patch SDK's restart setting after a patch is applied.
package com.tordavex.sdk.server.config;

public class PatchRestartConfig {
    private final boolean restartOnScreenOff;

    public PatchRestartConfig(boolean restartOnScreenOff) {
        this.restartOnScreenOff = restartOnScreenOff;
    }
}
