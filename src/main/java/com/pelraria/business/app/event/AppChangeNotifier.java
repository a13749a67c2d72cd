package com.pelraria.business.app.event;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.lib.common.utils.MainHandler;

import java.util.Observable;

/**
 * Notifies observers of app state changes.
 */
public class AppChangeNotifier extends Observable {
    /**
     * Created lazily by getInstance; every caller shares this one notifier.
     */
    private static AppChangeNotifier instance;

    private AppChangeNotifier() {
    }

    public static AppChangeNotifier getInstance() {
        if (instance == null) {
            // Checked again under the class lock so two threads racing past the first check still
            // create only one instance.
            synchronized (AppChangeNotifier.class) {
                if (instance == null) {
                    instance = new AppChangeNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * 通知状态变化
     *
     * @param status
     */
    public void notifyStatus(int status) {
        AppEvent event = new AppEvent();
        event.setStatus(status);
        dispatch(event);
    }

    /**
     * 运行在主线程
     *
     * @param event
     */
    public void dispatch(final AppEvent event) {
        // Observers are always called on the main thread, whatever thread called dispatch.
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Observable skips notifyObservers unless setChanged ran first, so swapping these
                // two lines silences every observer.
                setChanged();//setChanged() notifyObservers() 回调update，顺序不能反
                notifyObservers(event);
            }
        });
    }


}
