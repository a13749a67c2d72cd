package com.sh.sdk.shareinstall;

/** Test helper: SdkProcess for the tests of the SDK's sub-packages. */
public final class SdkProcessAccess {
    private SdkProcessAccess() {
    }

    /**
     * Public because SdkProcess is package-private and the autologin tests sit in a sub-package.
     */
    public static void start() throws Exception {
        SdkProcess.start();
    }
}
