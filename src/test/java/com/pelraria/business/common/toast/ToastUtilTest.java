package com.pelraria.business.common.toast;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.pelraria.business.AppResources;
import com.pelraria.business.app.event.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void dayModeShowsOnTheTopScreenNightModeAsASystemToast() {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is pushed so that ActivityStack has it as the top screen for the day-mode
        // message.
        ActivityStack.push(top);

        // In day mode the text is put into the top activity's view, readable at once without
        // idling.
        ToastUtil.showText("saved");
        TextView shown = (TextView) top.findViewById(AppResources.IdRes.msg);
        assertEquals("saved", shown.getText().toString());

        // With the night qualifier the same call goes out as a system toast, which needs the main
        // looper idled before it can be read.
        RuntimeEnvironment.setQualifiers("+night");
        ToastUtil.show("sent");
        ShadowLooper.idleMainLooper();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(AppResources.IdRes.msg);
        assertEquals("sent", toast.getText().toString());
        ActivityStack.finishAll();
    }
}
