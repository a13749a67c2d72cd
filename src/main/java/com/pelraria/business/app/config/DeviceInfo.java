package com.pelraria.business.app.config;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.xm.xmcommon.CommonParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceInfo extends AppInfo {
    public static String getSourceTag() {
        return CommonParams.getAppInfo();
    }

	public static String getBuildDate() {
		return CommonParams.getLastStat();
	}

	public static String getBuildTime() {
		return CommonParams.getThisStat();
	}

	public static String getUserNickname() {
		return AccountManager.getInstance(AppContext.getContext()).getLoginToken();
	}

	public static boolean isUserVerified() {
		return AccountManager.getInstance(AppContext.getContext()).isSessionValid();
	}

	public static String getDeviceTag() {
		return CommonParams.getSmDeviceId();
	}

	public static String getDateCode() {
		return CommonParams.getBuildDate();
	}

	/**
	 * 格式化成yyyy-MM-dd的日期
	 *
	 * @return
	 */
	public static String getFormattedDate() {
		String date = getDateCode();
		// Strict yyMMdd parsing, for example "191230" becomes "2019-12-30"; input that cannot be
		// parsed gives "".
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		sdf.setLenient(false);
		try {
			Date parseDate = sdf.parse(date);
			return new SimpleDateFormat("yyyy-MM-dd").format(parseDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getHardwareTag() {
		return CommonParams.getHardwareTag();
	}

	public static String getSoftwareTag() {
		return CommonParams.getShareInstallFrom();
	}

	public static String getPlaceholderA() {
		return "";
	}

	public static String getPlaceholderB() {
		return "";
	}

	public static String getPlaceholderX() {
		return "";
	}
}
