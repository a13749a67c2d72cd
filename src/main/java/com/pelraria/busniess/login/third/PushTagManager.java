/*
 * Manages push tags and the push alias through STPushManager. Setting tags also binds the alias to
 * the current account id, while unbinding queries the tags before removing the alias.
 */
package com.pelraria.busniess.login.third;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.my.sdk.stpush.STPushManager;
import com.my.sdk.stpush.open.Tag;
import com.pelraria.business.app.account.manager.AccountManager;

import java.util.Arrays;

public class PushTagManager {

    /**
     *
     * 设置标签
     */
    public static boolean setPushTags(Context context, String tags) {
        Log.e("push","setPushTags: " + tags);
        // A null context or empty tags still return true; every path returns true.
        if (context == null || TextUtils.isEmpty(tags)) {
            return true;
        }
        // Expects one wrapping character at each end, so "[a,b]" becomes the tags "zb_a" and
        // "zb_b"; spaces after commas stay in the names.
        tags = tags.substring(1, tags.length() - 1);
        String[] split = tags.split(",");
        Tag[] tagName = new Tag[split.length];
        StringBuilder   stringBuilder   = new StringBuilder();
        for (int i=0;i<split.length;i++){
            stringBuilder.setLength(0);
            String one = split[i];
            Tag tag = new Tag();
            stringBuilder.append("zb_");
            stringBuilder.append(one);
            stringBuilder.append("");
            tag.setName(stringBuilder.toString());
            tagName[i] = tag;
        }

        // The alias is bound before the tags are set, using the account id from AccountManager.
        STPushManager.getInstance().bindAlias(context, AccountManager.getInstance(context).getAccid());
        STPushManager.getInstance().setTag(context,tagName);
        return true;
    }

    //取消推送别名
    public static void unbindPushAlias(Context context) {
        STPushManager.getInstance().queryTag(context);
        STPushManager.getInstance().unBindAlias(context);

    }
    public static void deleteTags(Context context,String[] tagsName){


        // Names are used as given, so removing tags set above needs the "zb_" prefix included.
        Tag[] tagName = new Tag[tagsName.length];
        Log.e("push","delTag2: " + Arrays.toString(tagsName));
        for (int i=0;i<tagsName.length;i++){
            Tag tag = new Tag();
            tag.setName(tagsName[i]);
            tagName[i] = tag;
        }
        STPushManager.getInstance().deleteTag(context,tagName);
    }

}
