// Stand-in for the House codec's set-up: the plain stand-in codec has no key to choose by environment.
package com.house;

public class House {

    public static void ck(boolean isTestEnv) {
    }
}
