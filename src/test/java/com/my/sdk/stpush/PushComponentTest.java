package com.my.sdk.stpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cyralin.components.push.business.STPushIntentService;
import com.cyralin.components.push.business.ui.StPushCancelActivity;
import com.cyralin.components.push.business.ui.StPushClickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PushComponentTest {

    @Test
    public void theComponentShowsADataMessageAsANotificationAndRunsItsClickAndCancelScreens() throws Exception {
        PushTestHost host = new PushTestHost();
        // Runs with the component's STPushIntentService registered in place of AppService.
        host.start(STPushIntentService.class);
        // The message has no t or d fields, so the title Lesson can only come from the p payload.
        PushMessageTest.deliverHuawei("{\"i\":\"701\",\"n\":\"2\",\"p\":{\"push_type\":\"1\",\"title\":\"Lesson\","
                + "\"content\":\"Starts at 8\",\"url\":\"https://127.0.0.1:18443/h5\"}}");
        final NotificationManager manager = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for any posted notification rather than a given id.
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(manager).size() > 0;
            }
        });

        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Lesson", shadowOf(shown).getContentTitle());
        // Both the click screen and the cancel screen must be finishing right after handling their
        // intent.
        assertTrue(Robolectric.buildActivity(StPushClickActivity.class, shadowOf(shown.contentIntent).getSavedIntent())
                .create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(StPushCancelActivity.class, shadowOf(shown.deleteIntent).getSavedIntent())
                .create().get().isFinishing());
    }
}
