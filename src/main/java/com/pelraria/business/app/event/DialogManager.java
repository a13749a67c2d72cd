package com.pelraria.business.app.event;

import com.pelraria.business.common.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * manage dialog
 */
public class DialogManager {
    /**
     * Dialogs are grouped by an owner key; a key whose list becomes empty is removed from the map.
     */
    private static Map<Object, ArrayList<BaseDialog>> dialogs = new ConcurrentHashMap<Object, ArrayList<BaseDialog>>();

    /**
     * Adding the same dialog twice under one owner keeps only one entry.
     */
    public static void add(Object obj, BaseDialog dialog) {

        ArrayList<BaseDialog> dialogList = null;
        try {
            if (dialogs.containsKey(obj)) {
                dialogList = dialogs.get(obj);
            }

            if (dialogList == null) {
                dialogList = new ArrayList<BaseDialog>();
                dialogs.put(obj, dialogList);
            }

            if (!dialogList.contains(dialog)) {
                dialogList.add(dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * remove and dismissAll are synchronized, but add is not, so the map being concurrent does not
     * make the lists themselves thread-safe.
     */
    public synchronized static void remove(Object obj, BaseDialog dialog) {
        try {
            if (dialogs.containsKey(obj)) {
                ArrayList<BaseDialog> dialogList = dialogs.get(obj);
                if (dialogList != null && dialogList.contains(dialog)) {
                    dialogList.remove(dialog);
                    if (dialogList.size() == 0) {
                        dialogs.remove(obj);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public synchronized static void dismissAll(Object obj) {
        try {
            if (dialogs.containsKey(obj)) {
                ArrayList<BaseDialog> dialogList = dialogs.get(obj);
                if (dialogList != null && dialogList.size() > 0) {
                    for (BaseDialog dialog : dialogList) {
                        if (dialog != null && dialog.isShowing()) {
                            // preventDismiss is called before dismiss on each showing dialog, so
                            // the dismissal here goes through that path.
                            dialog.preventDismiss();
                            dialog.dismiss();
                        }
                    }
                    // The list is cleared and its key removed, so later remove calls for this
                    // owner do nothing.
                    dialogList.clear();
                }
                dialogs.remove(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

}
