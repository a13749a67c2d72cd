package com.sh.sdk.shareinstall.support.adapter;

import com.sh.sdk.shareinstall.core2.stats.StatsListener;

/**
 * StatsListener declares no methods, so the class body stays empty.
 */
public final class SdkCoreAdapter implements StatsListener {
}
