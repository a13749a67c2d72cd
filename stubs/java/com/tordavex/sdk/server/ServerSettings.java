// Stand-in for the hot-patch SDK's server settings type.
package com.tordavex.sdk.server;

public interface ServerSettings {
}
