/*
 * Shared string constants for the push command layer. The KEY_ values are the JSON field names
 * PushCommandHandler reads from an action's data payload, and the PREFIX_ values are prefixes
 * named after tag and alias operations.
 */
package com.my.sdk.stpush.common.inner;

public interface PushKeys {

	String PREFIX_SET_TAG = "setTag_";
	String PREFIX_DELETE_TAG = "deleteTag_";
	String PREFIX_QUERY_TAG = "queryTag_";
	String PREFIX_UNBIND_ALIAS = "unBindAlias_";
	String PREFIX_BIND_ALIAS = "bindAlias_";
	String PREFIX_QUERY_ALIAS = "queryAlias_";

	/**
	 * push
	 */
	String KEY_PREFIX = "json_key_";
	/**
	 * Every KEY_ value below begins with KEY_PREFIX.
	 */
	String KEY_SN = "json_key_sn";
	String KEY_TAG = "json_key_tag";
	String KEY_SILENT_TIME_HOUR_BEGIN = "json_key_set_silent_time_hour_begin";
	String KEY_SILENT_TIME_DURATION = "json_key_set_silent_time_duration";
	String KEY_ALIAS = "json_key_alias";
	String KEY_SELF = "json_key_self";
	String KEY_PUSH_SWITCH = "json_key_push_switch";
	String KEY_WAKE_UP_APP = "json_key_wake_up_app";

	String KEY_LOG_ENABLE = "json_key_log_enable";
	String KEY_PENETRATE_STATICS_TYPE = "json_key_penetrate_msg_statics_type";
	String KEY_PENETRATE_STATICS_ROW_ID = "json_key_penetrate_msg_statics_row_id";

}
