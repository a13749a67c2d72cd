package com.pelraria.business.app.config;

import android.content.Context;

import com.pelraria.business.AppContext;
import com.pelraria.business.RuntimeParams;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.xm.sdk.risk.RiskAppList;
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

	// The names other screens and requests read these values by.
	public static String getPhoneModel() {
		return CommonParams.getDeviceModel();
	}

	public static String getDevice() {
		return CommonParams.getDeviceModel();
	}

	public static String getChannel() {
		return ChannelManager.getChannelName();
	}

	/** versionName of the installed app. */
	public static String getInstalledVersionName() {
		try {
			Context context = AppContext.getContext();
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getVersionName() {
		return getInstalledVersionName();
	}

	public static String getImei() {
		return CommonParams.getImei();
	}

	public static String getIme() {
		return CommonParams.getImei();
	}

	public static String getAppQid() {
		return CommonParams.getAppQid();
	}

	public static String getDeviceId() {
		return CommonParams.getDeviceId();
	}

	public static String getAccid() {
		return AccountManager.getInstance(AppContext.getContext()).getAccid();
	}

	public static String getAccountId() {
		return AccountManager.getInstance(AppContext.getContext()).getMid();
	}

	public static String getUserID() {
		return AccountManager.getInstance(AppContext.getContext()).getMid();
	}

	public static String getAccountName() {
		AccountInfo info = AccountManager.getInstance(AppContext.getContext()).getAccountInfo();
		return info == null ? "" : info.getAccountName();
	}

	public static String getAppTypeId() {
		return RuntimeParams.getAccessToken();
	}

	public static String getApptypeId() {
		return RuntimeParams.getAccessToken();
	}

	public static String getAppVersion() {
		return CommonParams.getAppVersion();
	}

	public static String getAppVer() {
		return CommonParams.getAppVersion();
	}

	public static String getOsName() {
		return CommonParams.getOsName();
	}

	public static String getOs() {
		return CommonParams.getOsName();
	}

	public static String getNetwork() {
		return CommonParams.getNetworkType();
	}

	public static String getCity() {
		return CommonParams.getCity();
	}

	public static String getPosition() {
		return CommonParams.getProvince();
	}

	public static String getShareChannel() {
		return CommonParams.getShareInstallFrom();
	}

	public static String getAppInfoList() {
		return RiskAppList.getInstance().getAppNameList();
	}

	/** The running app processes, comma-separated. */
	public static String getStartingProgram() {
		StringBuilder names = new StringBuilder();
		for (android.app.ActivityManager.RunningAppProcessInfo p : ((android.app.ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
			names.append(p.processName).append(',');
		}
		return names.toString();
	}

	/** A visitor: no account is logged in on this device. */
	public static boolean isTourist() {
		return !isUserVerified();
	}

	public static String isFromVisitor() {
		return isTourist() ? "1" : "0";
	}
}
