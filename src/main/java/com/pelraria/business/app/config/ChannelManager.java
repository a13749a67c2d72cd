package com.pelraria.business.app.config;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.business.common.prefs.SpHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Channel management; the channel is read from the installation package via Walle
 */
public class ChannelManager {

	/**
	 * Kept only as a fallback until initialize() replaces it with the stored or newly built value.
	 */
	private static String qid = "mmwq_android191230";
	private static String channelName = "mmwq_android";
	public static String getChannelName() {
		return channelName;
	}

	//初始化
	public static void initialize(Context context){
		// The channel is cached in preferences on first run, so later runs keep it even if the
		// package changes.
		String appChannel=SpHelper.getString2("key_app_clean_qid",null);
		if (TextUtils.isEmpty(appChannel)){
			appChannel=ChannelHelper.getChannel(context);
			SpHelper.putString2("key_app_clean_qid",appChannel);
		}

		channelName=appChannel;
		String date;
		String qid =  SpHelper.getString2("key_app_qid", null);
		if (TextUtils.isEmpty(qid)) {// 如果qid为空
			// The qid is built once: channel plus the first-run date, for example "mmwq_android" +
			// "191230". It is never rebuilt after that.
			date = new SimpleDateFormat("yyMMdd").format(new Date()); // 存下保存qid时候的日期
			SpHelper.putString2("key_install_date", date);
			qid = appChannel + date; // 渠道 + 保存qid时候的日期
			SpHelper.putString2("key_app_qid", qid);
		} 
		ChannelManager.qid = qid;

	}

}
