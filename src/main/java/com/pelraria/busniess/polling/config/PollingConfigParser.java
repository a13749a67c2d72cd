/*
 * Parses a configuration JSON string, stores each recognised switch through SpHelper, and returns
 * a PollingConfigInfo that holds only the polling interval. parseConfig first saves the raw string
 * under polling_all. It then checks each known key and passes nested values to small static
 * handlers, each of which parses and stores one setting inside its own try block. The verify-code
 * handler compares the new value with the stored one and fires notification 19 when it changes,
 * and parseConfig fires notification 24 after all keys are processed.
 */
package com.pelraria.busniess.polling.config;

import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.busniess.polling.bean.PollingConfigInfo;
import com.pelraria.lib.common.utils.IntParser;

import org.json.JSONObject;

/**
 * 轮询配置解析器。
 * <p>
 * 职责：
 * 1. 解析配置 JSON
 * 2. 将各配置项持久化到本地存储
 * 3. 在配置发生变更时通知观察者（如验证码开关）
 */
public class PollingConfigParser {

    /**
     * 解析配置 JSON 字符串，将各项配置写入本地存储。
     *
     * @param pollingAll 完整配置 JSON
     * @return 解析后的 PollingConfigInfo 对象
     */
    public PollingConfigInfo parseConfig(String pollingAll) {
        // 保存原始配置串
        SpHelper.putString2("polling_all", pollingAll);

        // Returned even when parsing fails, so callers never get null; its interval is 0 unless
        // the polling_interval key is read.
        PollingConfigInfo info = new PollingConfigInfo();
        try {
            // The raw string is already saved above, so malformed JSON is still stored; the
            // constructor then throws, the remaining keys and notification 24 are skipped, and the
            // empty info is returned.
            JSONObject object = new JSONObject(pollingAll);

            // 分享安装开关
            if (object.has("ddz_share_install")) {
                // optString on a nested object yields its JSON text, which the handler parses
                // again.
                handleShareInstall(object.optString("ddz_share_install"));
            }
            // 轮询间隔
            if (object.has("polling_interval")) {
                // 300 is passed to IntParser as the fallback argument; a value such as "60"
                // becomes an interval of 60.
                info.setPolling_interval(IntParser.parseInt(object.optString("polling_interval"), 300));
            }
            // 弹窗倒计时开关
            if (object.has("popup_count_down")) {
                SpHelper.putBoolean2("popup_count_down",
                        object.optJSONObject("popup_count_down").optBoolean("onoff"));
            }
            // 分享方式开关
            if (object.has("share_type")) {
                handleShareType(object.optString("share_type"));
            }
            // 微信小程序开关
            if (object.has("share_wechat_mini")) {
                handleWechatMini(object.optString("share_wechat_mini"));
            }
            // 验证码开关（变更时会通知观察者）
            if (object.has("mrddz_review")) {
                handleVerifyCode(object.optString("mrddz_review"));
            }
            // 页脚标签
            if (object.has("footer_tag_show")) {
                JSONObject footerObject = object.optJSONObject("footer_tag_show");
                // The presence of footer_tag_show alone sets this flag true, before its partners
                // and play strings are stored; absence stores false, so the flag is rewritten on
                // every parse.
                SpHelper.putBoolean2("KEY_FOOTER_TAG_SHOW", true);
                handleFooterTag(footerObject);
            } else {
                SpHelper.putBoolean2("KEY_FOOTER_TAG_SHOW", false);
            }
            // 支付宝开关
            if (object.has("alipay_close")) {
                handleAlipayTag(object.optJSONObject("alipay_close"));
            }

            // 通知观察者配置已更新
            AppChangeNotifier.getInstance().notifyStatus(24);
        } catch (Exception e) {
            // Errors are only printed; values stored before the failing key stay in SpHelper.
            e.printStackTrace();
        }
        return info;
    }

    private static void handleShareInstall(String sourceString) {
        try {
            JSONObject object = new JSONObject(sourceString);
            // optBoolean without a fallback gives false when onoff is missing, so an absent value
            // switches this setting off; share_type, the verify-code switch and the Alipay switch
            // behave the same way.
            boolean onoff = object.optBoolean("onoff");
            SpHelper.putBoolean2("polling_yz_share_install", onoff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void handleShareType(String sourceString) {
        try {
            JSONObject object = new JSONObject(sourceString);
            boolean onoff = object.optBoolean("onoff");
            SpHelper.putBoolean2("polling_share_type", onoff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void handleWechatMini(String sourceString) {
        try {
            JSONObject object = new JSONObject(sourceString);
            // 默认开启（true），仅当明确返回 false 时关闭
            boolean onoff = object.optBoolean("onoff", true);
            SpHelper.putBoolean2("polling_share_wechat_program", onoff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void handleVerifyCode(String sourceString) {
        try {
            JSONObject object = new JSONObject(sourceString);
            boolean onoff = object.optBoolean("onoff");
            // The previous value must be read before the write below, or the change test could
            // never fire. With nothing stored it counts as false, so a first true triggers
            // notification 19, while true followed by true does not.
            boolean beforeOnoff = SpHelper.getBoolean2("polling_verify_code_onff", false);
            SpHelper.putBoolean2("polling_verify_code_onff", onoff);
            // 验证码开关发生变化时，通知观察者
            if (onoff != beforeOnoff) {
                AppChangeNotifier.getInstance().notifyStatus(19);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void handleFooterTag(JSONObject object) {
        try {
            // Both strings are trimmed before they are stored, so " x " is saved as "x"; a missing
            // key stores an empty string.
            String peilian = object.optString("partners").trim();
            String duiyi = object.optString("play").trim();
            SpHelper.putString2("KEY_FOOTER_TAG_SHOW_PEILIAN", peilian);
            SpHelper.putString2("KEY_FOOTER_TAG_SHOW_DUIYI", duiyi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void handleAlipayTag(JSONObject object) {
        try {
            SpHelper.putBoolean2("KEY_ALIPAY_TAG_SHOW", object.optBoolean("onoff"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
