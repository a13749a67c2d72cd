// Stand-in for the Vinda response codec: passes the text through unchanged.
package com.vinda;

public class Vinda {

    public static String dr(String text) {
        return text;
    }
}
