package com.pelraria.business.app.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    @Test
    public void keepsTheLastPushedOnTopAndFinishesAll() {
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        ActivityStack.push(first);
        ActivityStack.push(second);
        // The same activity is pushed twice. It stays on top, and the single remove below still
        // leaves first on top.
        ActivityStack.push(second);
        assertSame(second, ActivityStack.top());
        assertTrue(ActivityStack.hasActivity("android.app.Activity"));
        // Matching uses the full class name, so the simple name alone is not found.
        assertFalse(ActivityStack.hasActivity("Activity"));

        ActivityStack.remove(second);
        assertSame(first, ActivityStack.top());

        ActivityStack.finishAll();
        assertNull(ActivityStack.top());
        // finishAll finishes the activities, not only empties the stack.
        assertTrue(first.isFinishing());
    }
}
