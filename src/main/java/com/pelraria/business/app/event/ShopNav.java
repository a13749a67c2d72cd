package com.pelraria.business.app.event;

/**
 * Leads to the game's shop scene: the native screens over the main page close, so the game shows.
 */
public class ShopNav {

    public static void openShopScene() {
        // This method opens nothing itself; it relies on finishOthers leaving the main page on
        // top.
        ActivityStack.finishOthers();
    }
}
