/*
 * Thin wrappers over android.util.Log at info, warn and error level that write only while the
 * private enabled flag is true, which it is not by default.
 */
package com.cyralin.components.push.launch;

import android.util.Log;

public class PushLogger {
	
	/**
	 * Public and mutable, so callers can change the tag used by info, warn and error.
	 */
	public static String tag = "PushLogger";
	private static boolean enabled = false;
	
	public static void info(String content){
		infoWithTag(tag, content);
	}
	/**
	 * 打印日志
	 * @param tag  日志标识
	 * @param content 日志内容
	 */
	public static void infoWithTag(String tag, String content){
		if(enabled)
			Log.i(tag, content);
	}
	
	public static void warn(String content){
		warnWithTag(tag, content);
	}
	/**
	 * 打印日志
	 * @param tag  日志标识
	 * @param content 日志内容
	 */
	public static void warnWithTag(String tag, String content){
		if(enabled)
			Log.w(tag, content);
	}
	
	public static void error(String content){
		errorWithTag(tag, content);
	}
	
	public static void errorWithTag(String tag, String content){
		if(enabled)
			Log.e(tag, content);
	}
	
}
