package com.my.sdk.stpush;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.my.sdk.stpush.open.Tag;
import com.my.sdk.stpush.open.message.BindAliasCmdMessage;
import com.my.sdk.stpush.open.message.QueryTagsCmdMessage;
import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.SetTagsCmdMessage;
import com.my.sdk.stpush.open.message.UnBindAliasCmdMessage;
import com.my.sdk.stpush.open.message.UnBindTagsCmdMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PushTagAliasTest {

    private PushTestHost host;

    /**
     * The command call must return 0 at once. The answer of that type must then reach the app with
     * code 0. received() returns the last message of a type, which is why each command type is
     * awaited only once.
     */
    private <T extends STCmdMessage> T await(final Class<T> type, int result) throws Exception {
        assertEquals(0, result);
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PushTestHost.received(type) != null;
            }
        });
        T message = PushTestHost.received(type);
        assertEquals(0, message.getCode());
        // Moves the main-looper clock on six seconds before the next command.
        host.advance(6);
        return message;
    }

    @Test
    public void tagsAndAliasRoundTripWithThePushServer() throws Exception {
        host = new PushTestHost();
        host.start();
        STPushManager push = STPushManager.getInstance();

        await(SetTagsCmdMessage.class, push.setTag(host.app(), new Tag("v1"), new Tag("zb_7")));
        await(UnBindTagsCmdMessage.class, push.deleteTag(host.app(), new Tag("v1")));
        QueryTagsCmdMessage query = await(QueryTagsCmdMessage.class, push.queryTag(host.app()));
        // After setting v1 and zb_7 and then deleting v1, only zb_7 is left.
        assertArrayEquals(new String[]{"zb_7"}, query.getTags());
        await(BindAliasCmdMessage.class, push.bindAlias(host.app(), "user42"));
        await(UnBindAliasCmdMessage.class, push.unBindAlias(host.app()));

        // Refused calls return a non-zero code at once: a tag holding a comma gives 200004, and 31
        // tags give 200001.
        assertEquals(200004, push.setTag(host.app(), new Tag("a,b")));
        Tag[] many = new Tag[31];
        for (int i = 0; i < many.length; i++) {
            many[i] = new Tag("t" + i);
        }
        assertEquals(200001, push.setTag(host.app(), many));
    }
}
