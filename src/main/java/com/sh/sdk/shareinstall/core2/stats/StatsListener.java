package com.sh.sdk.shareinstall.core2.stats;

/** Listener of the SDK's statistics; the SDK's adapter is the one implementation. */
public interface StatsListener {
}
