package com.pelraria.business.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.pelraria.business.R;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.ActivityStack;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.update.common.UpdateManager;
import com.pelraria.business.update.dialog.ForeceUpgradeDialog;
import com.pelraria.business.update.dialog.NormalUpgradeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import standin.CoreRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private static Dialog awaitDialog(Class<?> type) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** FileProvider keeps the folders of the first app it served for good; each test has its own. */
    @After
    public void forgetFileProviderPaths() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A new UpdateManager, the stand-in server started and the active network of the given type. */
    private Context freshManagerOn(int networkType) throws Exception {
        forgetFileProviderPaths();
        StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Field instance = UpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        return app;
    }

    @Test
    public void forcedUpdateShowsItsDialogDownloadsWithProgressAndOffersTheInstall() throws Exception {
        Context app = freshManagerOn(ConnectivityManager.TYPE_WIFI);
        SpHelper.putBoolean2("key_show_bdd_privacy_policy", false);
        CoreRoutes.setUpdate("9.9.9", 4);
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.push(top);
        final List<Object> progress = new ArrayList<>();
        Observer observer = (o, arg) -> {
            if (((AppEvent) arg).getType() == 34) {
                progress.add(((AppEvent) arg).getData());
            }
        };
        AppChangeNotifier.getInstance().addObserver(observer);

        UpdateManager.getInstance().checkUpdate(top);
        Dialog offer = awaitDialog(NormalUpgradeDialog.class);
        assertEquals("v9.9.9", ((TextView) offer.findViewById(R.id.tv_version)).getText().toString());
        offer.findViewById(R.id.btn_ok).performClick();
        Dialog forced = awaitDialog(ForeceUpgradeDialog.class);
        AppChangeNotifier.getInstance().deleteObserver(observer);
        assertTrue(!progress.isEmpty() && (Integer) progress.get(0) < 100);

        forced.findViewById(R.id.tv_update_button).performClick();
        Intent install = shadowOf(top.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        ActivityStack.finishAll();
        CoreRoutes.setUpdate(null, 0);
    }

    @Test
    public void wifiOnlyUpdateDoesNotStartTheDownloadOverMobileData() throws Exception {
        Context app = freshManagerOn(ConnectivityManager.TYPE_MOBILE);
        CoreRoutes.setUpdate("9.9.8", 2);
        final List<Object> finished = new ArrayList<>();

        UpdateManager.getInstance().checkUpdateWithListener(app, () -> finished.add(true));
        for (int i = 0; i < 500 && finished.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A download started by the check marks itself on the main thread at once.
        for (int i = 0; i < 100 && !UpdateManager.getInstance().downloading; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        CoreRoutes.setUpdate(null, 0);
        assertEquals(1, finished.size());
        assertEquals(2, UpdateManager.getInstance().getUpdateType());
        assertFalse("download started over mobile data", UpdateManager.getInstance().downloading);
    }
}
