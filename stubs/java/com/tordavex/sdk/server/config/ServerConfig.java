// Stand-in for the hot-patch SDK's server config type.
package com.tordavex.sdk.server.config;

public interface ServerConfig {
}
