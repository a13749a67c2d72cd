package com.pelraria.busniess.login.third;

import android.app.Activity;
import android.content.Intent;

import com.pelraria.busniess.handsgo.activity.LoginPigActivity;

/**
 * Opens the login screen.
 */
public class LoginHelper {

    /**
     * The calling activity is not finished; no intent flags are set.
     */
    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginPigActivity.class));
    }
}
