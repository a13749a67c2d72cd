/*
 * Receives the list of share items once they have been built, such as the single poster item from
 * the account share.
 */
package com.pelraria.busniess.share.callback;

import com.pelraria.busniess.model.ShareInfo;

import java.util.List;

public interface ShareListCallback {
    void onShareList(List<ShareInfo> list);

}
