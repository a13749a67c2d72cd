// Stand-in for the hot-patch SDK's rollback callback: told when the server rolls a patch back.
package com.tordavex.sdk.server.config;

public interface PatchRollbackCallback {

    void onPatchRollback();
}
