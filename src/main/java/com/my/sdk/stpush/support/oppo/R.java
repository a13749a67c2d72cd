package com.my.sdk.stpush.support.oppo;

import com.push.res.ChannelResources;

public final class R {
    public static final class string {
        public static int system_default_channel = ChannelResources.Strings.system_default_channel;
    }
}
