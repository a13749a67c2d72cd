package com.my.sdk.stpush.open;

import android.content.Context;

import com.my.sdk.stpush.open.message.BaseMessage;

/*
 * ST推送 开放接口 (Push Manager)
 */
public interface IPushManager {
    /*
     * ST推送 初始化
     *
     * @param context 应用上下文
     */
    void init(Context context);

    /*
     * ST推送 设置是否需要唤醒应用
     * @param isNeedWakeupApp
     */
    void isNeedWakeUpApp(Context context, boolean isNeedWakeupApp);

    /*
     * ST推送 设置是否允许获取 MAC 地址
     * @param isEnableGetMac
     */
    void enableGetMac(boolean isEnableGetMac);

    /*
     * ST推送 唤醒状态查询
     */
    boolean isGtWakeUp();

    /*
     * ST推送 唤醒状态重置
     */
    void resetGtWakeState();

    /*
     * ST推送 注册消息回调服务
     * @param serviceClass extends STIntentService 业务自己实现类
     */
    <T extends STIntentService> void registerPushIntentService(Context context, Class<T> serviceClass);

    /*
     * ST推送 绑定别名
     */
    int bindAlias(Context context, String alias);

    /*
     * ST推送 绑定别名
     */
    int bindAlias(Context context, String alias, String currentId);

    /*
     * ST推送 解绑别名
     */
    int unBindAlias(Context context);

    /*
     * ST推送 解绑别名
     */
    int unBindAlias(Context context, String currentId);

    /*
     * ST推送 打开推送
     */
    void turnOnPush(Context context);

    /*
     * ST推送 关闭推送
     */
    void turnOffPush(Context context);

    /*
     * ST推送 设置标签
     */
    int setTag(Context context, Tag... tags);

    /*
     * ST推送 设置标签
     */
    int setTag(Context context, String currentId, Tag... tags);

    /*
     * ST推送 删除标签
     */
    int deleteTag(Context context, Tag... tags);

    /*
     * ST推送 删除标签
     */
    int deleteTag(Context context, String currentId, Tag... tags);

    /*
     * ST推送 查询标签
     */
    int queryTag(Context context);

    /*
     * ST推送 查询指定id标签
     */
    int queryTag(Context context, String currentId);

    /*
     * ST推送 查询别名
     */
    int queryAlias(Context context);

    /*
     * ST推送 查询指定id别名
     */
    int queryAlias(Context context, String currentId);

    /*
     * ST推送 上报穿透消息状态
     */
    void reportPenetrateMsg(Context context, int arrivedOrClicked, BaseMessage baseMessage);

    /*
     * ST推送 上报穿透透传自定义消息
     */
    void reportPenetrateMsg(Context activity, int idType, String originalData);

    /*
     * ST推送 获取当前版本号
     */
    String getVersion(Context context);

    /*
     * ST推送 设置当前所在国家城市信息
     */
    void setAppDelegate(Context context, AppDelegate appDelegate);
}
