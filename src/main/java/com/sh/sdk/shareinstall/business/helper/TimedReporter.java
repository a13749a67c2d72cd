package com.sh.sdk.shareinstall.business.helper;

import android.content.Context;

import com.sh.sdk.shareinstall.business.engine.NotificationHelper;
import com.sh.sdk.shareinstall.business.util.TaskSpHelper;
import com.sh.sdk.shareinstall.core2.net.NetRegistry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/** The periodic report; the server's answer may hold notification tasks, each shown once. */
public final class TimedReporter {
    public void report(Context context, Map<String, String> data) {
        JSONObject reply = NetRegistry.getInstance().get().post(context, "/si/report/timed", data);
        // The save time is stamped even when the post fails.
        TaskSpHelper.putLong(context, "sp_task_save_time", System.currentTimeMillis());
        JSONArray tasks = reply == null ? null : reply.optJSONArray("tasks");
        // A missing reply or task list shows nothing.
        for (int i = 0; tasks != null && i < tasks.length(); i++) {
            JSONObject t = tasks.optJSONObject(i);
            String taskId = t == null ? "" : t.optString("taskid");
            // The "task_" flag marks an id as shown, so an id is shown at most once while the
            // flags last. Tasks with no id all share "task_", so only the first is shown.
            if (t == null || TaskSpHelper.getBoolean(context, "task_" + taskId)) {
                continue;
            }
            // Marked before showing, so a failure while showing cannot lead to a repeat.
            TaskSpHelper.putBoolean(context, "task_" + taskId, true);
            NotificationHelper.getInstance().showNotification(context, t.optString("title"),
                    t.optString("content"), t.optString("open_mode"), t.optString("open_url"),
                    t.optString("push_time"), t.optString("general_taskid"), taskId,
                    t.optString("touch_type"), t.optString("bw_pack"), t.optString("bw_class"));
        }
    }
}
