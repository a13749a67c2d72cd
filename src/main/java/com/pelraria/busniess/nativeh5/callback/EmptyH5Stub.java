/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelraria.busniess.nativeh5.callback;

public class EmptyH5Stub {
}
