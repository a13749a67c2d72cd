/*
 * Declares an empty public class with no fields or methods.
 */
package com.my.sdk.stpush.common.inner;

public class EmptyHolder {

}
