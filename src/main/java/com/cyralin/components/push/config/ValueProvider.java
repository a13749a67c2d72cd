/*
 * Converts a string key into an instance of the requested class.
 */
package com.cyralin.components.push.config;

public interface ValueProvider {

    <T> T get(String key, Class<T> cls);

}
