package com.pelraria.business.utils;

import com.pelraria.business.common.prefs.SpHelper;

public class PrivacyPolicyUtil {

    public static boolean shouldShowPrivacyPolicy() {
        // Both are needed: the stored flag says it has not been shown yet, and the session flag
        // suppresses it until the process restarts.
        return !hasShownPrivacyPolicy() && !dismissedThisSession;
    }

    public static boolean hasShownPrivacyPolicy() {
        // The "still to show" flag defaults to true when the key is absent, so a fresh install counts as not yet shown.
        return !SpHelper.getBoolean("key_show_bdd_privacy_policy", true);
    }

    /** The user has agreed to the privacy policy (the "still to show" flag was cleared). */
    public static boolean isPrivacyAccepted() {
        return !SpHelper.getBoolean("key_show_bdd_privacy_policy", true);
    }

    public static boolean forceShow = false;
    public static boolean dismissedThisSession = false;
}
