package com.pelraria.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.lib.common.utils.NetworkUtils;

/**
 * Tells the app when the network changes: AppEvent type 1, with whether a network is up as data
 * (UpdateManager resumes its download on it, the sockets reconnect).
 */
public class NetChangeReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        // Each call registers another receiver, so every change is then dispatched once per
        // registration.
        context.registerReceiver(new NetChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The event carries whether a network is up when the broadcast arrives, not what kind of
        // change happened.
        AppChangeNotifier.getInstance().dispatch(new AppEvent(1, NetworkUtils.isNetworkAvailable(context)));
    }
}
