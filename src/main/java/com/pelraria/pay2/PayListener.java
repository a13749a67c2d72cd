/*
 * Declares a callback that gets an integer step code and then a completion signal.
 */
package com.pelraria.pay2;

public interface PayListener {

    void onStep(int code);
    void onFinish();
}
