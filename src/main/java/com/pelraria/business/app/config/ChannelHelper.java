package com.pelraria.business.app.config;

import android.content.Context;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.pelraria.business.AppResources;
import com.pelraria.lib.common.utils.IntParser;

public class ChannelHelper {

	/**
	 * Only written here; no code shown reads it.
	 */
	private static boolean channelChecked;

	/**
	 * Returns null only for a null context. Otherwise it returns the Walle channel, or default_qid
	 * when that is empty.
	 */
	public static String getChannel(Context mContext) {

		if (mContext == null) {
			return null;
		}

		String channel = "";

		ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(mContext);
		if (channelInfo != null) {
			channel = channelInfo.getChannel();
		}

		if (IntParser.isEmpty(channel)) {
			channel = mContext.getString(AppResources.StringIds.default_qid);
		}

		return channel;
	}

	public static void setChannelChecked(boolean channelChecked) {
		ChannelHelper.channelChecked = channelChecked;
	}
}
