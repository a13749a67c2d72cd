// Stand-in for the hot-patch SDK's default server settings.
package com.tordavex.sdk.server.settings;

import com.tordavex.sdk.server.ServerSettings;

public class DefaultServerSettings implements ServerSettings {
}
