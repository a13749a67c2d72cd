/*
 * Fetches two small values from the server and hands each to a RewardView through the same
 * onRewardLoaded callback. Replies are decrypted with ResponseDecoder.decryptResponse and parsed
 * as JSON. A reply counts as successful when its integer code is 0, and fields are then read from
 * the nested data object. Other codes forward msg, while any failure or exception sends the
 * generic network message. Neither request adds an Authorization field.
 */
package com.pelraria.busniess.handsgo.presenter2;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.busniess.handsgo.view.RewardView;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RewardPresenter {
    private Context context;
    private RewardView view;

    public RewardPresenter(Context context, RewardView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Posts course_id and lesson_id to liveWatchUrl and passes the data object's total and reward
     * strings to the view.
     */
    public void loadReward(int courseId, int lessonId) {
        Map<String, String> map = new HashMap<>();
        map.put("course_id", String.valueOf(courseId));
        map.put("lesson_id", String.valueOf(lessonId));


        HttpUtils.postJava(ApiUrls.liveWatchUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    if (view != null) {
                        view.onFailure("", AppContext.getContext().getString(R.string.bad_net_work));
                    }
                    return;
                }
                try {
                    // This presenter uses decryptResponse rather than the decode call used in the
                    // other presenters.
                    response = ResponseDecoder.decryptResponse(response);
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when code is missing or not numeric, so such a reply takes
                    // the success branch and then depends on data being parseable.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        if (view != null) {
                            String data = jsonObject.optString("data");
                            // "data" is a nested JSON object read as a string and parsed again. If
                            // data is missing or not an object, the parse throws and the catch
                            // reports a network error.
                            JSONObject jsonObject1 = new JSONObject(data);
                            String total = jsonObject1.optString("total");
                            // optString gives an empty string for a missing key, so an absent
                            // total or reward reaches the view as "".
                            String reward = jsonObject1.optString("reward");
                            view.onRewardLoaded(total, reward);
                        }
                    } else {
                        if (view != null) {
                            // Server-side failures show the server's msg text.
                            view.onFailure("", jsonObject.optString("msg"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null) {
                        view.onFailure("", AppContext.getContext().getString(R.string.bad_net_work));
                    }
                }
            }

            @Override
            public void onFailure(String response) {
                if (view != null) {
                    view.onFailure("", AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }

    /**
     * Posts an empty map to userInfoUrl and reports the shell field as the first argument of
     * onRewardLoaded, with an empty second argument. The view therefore cannot tell the two loads
     * apart by callback.
     */
    public void loadShell() {
        Map<String, String> map=new HashMap<>();
        HttpUtils.postJava(ApiUrls.userInfoUrl, map, new HttpCallback() {
         @Override
         public void onSuccess(String response) {
             if(TextUtils.isEmpty(response)){
                 if (view != null) {
                     view.onFailure("", AppContext.getContext().getString(R.string.bad_net_work));
                 }
                 return;
             }
             try {
                 response=ResponseDecoder.decryptResponse(response);
                 JSONObject jsonObject=new JSONObject(response);
                 int code=jsonObject.optInt("code");
                 if(code==0){
                     if(view !=null){
                         String data=jsonObject.optString("data");
                         JSONObject jsonObject1=new JSONObject(data);
                         // shell is read with optString, so a numeric value arrives in its text
                         // form.
                         String shell=jsonObject1.optString("shell");
                         view.onRewardLoaded(shell,"");
                     }
                 }else {
                     if(view !=null){
                         view.onFailure("",jsonObject.optString("msg"));
                     }
                 }

             } catch (Exception e) {
                 e.printStackTrace();
                 // Any decrypt or parse error ends with the generic network message.
                 if (view != null) {
                     view.onFailure("", AppContext.getContext().getString(R.string.bad_net_work));
                 }
             }
         }

         @Override
         public void onFailure(String response) {
             if(view !=null){
                 view.onFailure("",AppContext.getContext().getString(R.string.bad_net_work));
             }

         }
     });
    }

}
