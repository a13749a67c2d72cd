/*
 * Obtains OAID and AAID from the device identifier SDK, persists them through IdStorage and
 * notifies every registered EventCallback. fetchOaid returns at once when CommonParams already
 * holds an OAID or the debug flag disables the SDK; otherwise the SDK delivers its result to
 * OnSupport, which decides what to store.
 */
package com.xm.xmcommon.business.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.xm.xmcommon.CommonParams;
import com.xm.xmcommon.callback.EventCallback;
import com.xm.xmcommon.registry.ListenerRegistry;
import com.xm.xmcommon.util.DebugFlags;
import com.xm.xmcommon.util.HashUtils;

import java.util.List;
import java.util.UUID;

public class OaidFetcher {
    public static synchronized void fetchOaid(Context context) {
        if (!TextUtils.isEmpty(CommonParams.getOaid())) {
            return;
        }
        if (DebugFlags.isOaidSdkEnabled()) {
            MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    if (idSupplier == null) return;
                    try {
                        String oaid = idSupplier.getOAID();
                        String aaid = idSupplier.getAAID();
                        String aaidCache = CommonParams.getAaid();
                        String oaidCache = CommonParams.getOaid();
                        boolean change = false;
                        // Replace a missing or known invalid AAID with a random hash
                        if (TextUtils.isEmpty(aaid) || "B610D17F7D7458C0561D9312C067F688".equals(aaid)) {
                            // Current time plus a random UUID are hashed, so each generated
                            // replacement differs.
                            aaid = HashUtils.hash(System.currentTimeMillis() + UUID.randomUUID().toString());
                        }
                        // Only the first non-empty OAID is stored and a later one never overwrites
                        // it; the AAID is saved only together with that first OAID and only when
                        // none is cached, so a result with an empty OAID stores nothing, not even
                        // the generated AAID.
                        if (TextUtils.isEmpty(oaidCache) && !TextUtils.isEmpty(oaid)) {
                            IdStorage.setOaid(oaid);
                            if (TextUtils.isEmpty(aaidCache)) {
                                IdStorage.setAaid(aaid);
                            }
                            change = true;
                        }
                        // Listeners hear about an update only when a new OAID was just stored.
                        if (change) {
                            List<EventCallback> callbacks = ListenerRegistry.getInstance().getEventCallbacks();
                            if (callbacks != null) {
                                for (EventCallback callback : callbacks) {
                                    if (callback != null) {
                                        callback.onOaidUpdated();
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
