package com.pelraria.business.app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.pelraria.business.app.bean.AppEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

@RunWith(RobolectricTestRunner.class)
public class AppChangeNotifierTest {

    @Test
    public void eventFromABackgroundThreadReachesObserversOnTheMainThread() throws Exception {
        final List<Object> seen = new ArrayList<>();
        Observer observer = (o, arg) -> {
            seen.add(Looper.myLooper());
            seen.add(((AppEvent) arg).getCode());
            seen.add(((AppEvent) arg).getPayload());
        };
        AppChangeNotifier.getInstance().addObserver(observer);
        // The dispatch comes from a thread without a looper, yet the observer must run on the main
        // looper.
        Thread sender = new Thread(() -> {
            AppEvent event = new AppEvent();
            event.setEventType(34);
            event.setData(40);
            AppChangeNotifier.getInstance().dispatch(event);
        });
        sender.start();
        // join makes sure the event has been dispatched before the main looper is drained.
        sender.join();
        ShadowLooper.idleMainLooper();
        AppChangeNotifier.getInstance().deleteObserver(observer);

        assertSame(Looper.getMainLooper(), seen.get(0));
        // setEventType and setData read back through getCode and getPayload.
        assertEquals(34, seen.get(1));
        assertEquals(40, seen.get(2));
    }
}
