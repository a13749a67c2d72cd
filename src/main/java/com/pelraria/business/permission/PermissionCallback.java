package com.pelraria.business.permission;

/**
 * Result of a runtime permission request. Most callers only act on a grant.
 */
public abstract class PermissionCallback {

    public abstract void onGranted();

    /**
     * Empty by default, so callers only need to override onGranted.
     */
    public void onDenied() {
    }
}
