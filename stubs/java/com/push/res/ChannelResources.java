// Stand-in for the vendor channel resources (not served): the app's resource ids under the names the vendor R files use.
package com.push.res;

import com.drarelin.mmwq.R;

public final class ChannelResources {

    private ChannelResources() {
    }

    public static final class Strings {
        public static final int system_default_channel = R.string.system_default_channel;

        private Strings() {
        }
    }
}
