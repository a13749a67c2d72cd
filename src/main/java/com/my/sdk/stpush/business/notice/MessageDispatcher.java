package com.my.sdk.stpush.business.notice;

import android.content.Context;
import android.os.Bundle;

import com.my.sdk.stpush.common.inner.MessageConverter;

/**
 * Hands a message bundle to the app's intent service.
 */
final class MessageDispatcher {

    private MessageDispatcher() {
    }

    static void dispatch(Context context, Bundle bundle) {
        NoticeSender.launchService(context, bundle);
    }

    /**
     * A silent notification reaches the app as arrived, with nothing shown and nothing to tap.
     */
    static void dispatchSilent(Context context, Bundle bundle) {
        // Without the tap marker, the service does not route this bundle as a click.
        bundle.remove(MessageConverter.KEY_CLICKED_INNER);
        bundle.putInt(MessageConverter.KEY_APP_ACTION, 10011);
        // The copy must happen before the remove below; otherwise null would be moved. The clicked
        // data is then reported under the arrived key.
        bundle.putParcelable("stpkpi_notification_arrived", bundle.getParcelable("stpkpi_notification_clicked"));
        bundle.remove("stpkpi_notification_clicked");
        NoticeSender.launchService(context, bundle);
    }
}
