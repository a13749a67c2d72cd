package com.my.sdk.stpush.common.inner;

import com.my.sdk.core_framework.util.lang.NumberUtils;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.open.message.BaseMessage;

import java.util.List;

/**
 * Turns a {@link Msg} into the app-facing message class asked for.
 */
public final class MessageFinder {

    private MessageFinder() {
    }

    /**
     * @param params an optional list of values (tags or aliases of a query result)
     * @return the message, or null when the class cannot be made
     */
    public static BaseMessage parse(Msg msg, Class msgClass, Object... params) {
        try {
            // msgClass needs a public no-argument constructor; otherwise the catch returns null.
            BaseMessage message = (BaseMessage) msgClass.newInstance();
            String[] values = null;
            // Only a List as the first extra argument is read; each element becomes its
            // String.valueOf text.
            if (params != null && params.length > 0 && params[0] instanceof List) {
                List list = (List) params[0];
                values = new String[list.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = String.valueOf(list.get(i));
                }
            }
            // The sn fills both task id and symbol id; any source other than 0 marks the message
            // as from a vendor.
            message.fill(msg.getSn(), NumberUtils.toInt(msg.getCode()), msg.getMsgId(), msg.getTitle(), msg.getText(),
                    msg.getPayload(), msg.getType(), msg.getSn(), msg.getSource() != 0, values);
            return message;
        } catch (Exception e) {
            return null;
        }
    }
}
