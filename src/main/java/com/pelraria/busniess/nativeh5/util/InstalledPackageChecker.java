/*
 * Reports which of a requested set of package names are installed on the device.
 * buildPackageStatusJson reads the names from the parameter, fetches every installed name once
 * from the app's PackageManager, and returns one status entry per requested name, in request
 * order.
 */
package com.pelraria.busniess.nativeh5.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelraria.business.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检测已安装应用，构建 package status JSON
 */
public class InstalledPackageChecker {

    /**
     * 构建包安装状态 JSON
     *
     * 输入参数（JSONObject）:
     * {
     *   "package_list_and": ["com.tencent.mobileqq", "com.taobao", ...],
     *   ...
     * }
     *
     * 输出 JSON:
     * {
     *   "and": [
     *     {"package_name": "com.tencent.mobileqq", "status": true},
     *     {"package_name": "com.taobao", "status": false},
     *     ...
     *   ]
     * }
     *
     * @param param 传入的参数 JSONObject（须包含 package_list_and 字段）
     * @return 包含安装状态的 JSON 字符串
     */
    public String buildPackageStatusJson(JSONObject param) {
        // 1. 解析要检测的包名列表
        List<String> toCheck = new ArrayList<>();
        // A missing or non-array field gives null, which leaves the request list empty and the
        // result {"and":[]}. Duplicate names are kept, and each one gets its own entry.
        JSONArray packageList = param.optJSONArray("package_list_and");
        if (packageList != null) {
            for (int i = 0; i < packageList.length(); i++) {
                toCheck.add(packageList.optString(i));
            }
        }

        // 2. 获取本地已安装包名
        List<String> installed = getInstalledPackageNames();

        // 3. 构建 {"and": [{"package_name": ..., "status": bool}, ...]}
        JSONArray resultArray = new JSONArray();
        // Created outside the try, so a failed put still returns valid JSON. A failure inside the
        // loop yields "{}", because "and" is never added.
        JSONObject retJson = new JSONObject();

        try {
            for (String target : toCheck) {
                // List.contains scans linearly, so the cost grows with requested count times
                // installed count.
                boolean isInstalled = installed.contains(target);
                JSONObject one = new JSONObject();
                one.put("package_name", target);
                one.put("status", isInstalled);
                resultArray.put(one);
            }
            retJson.put("and", resultArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retJson.toString();
    }

    /**
     * 获取所有已安装应用的包名列表
     */
    public List<String> getInstalledPackageNames() {
        List<String> packageNames = new ArrayList<>();
        PackageManager pm = AppContext.getContext().getPackageManager();
        // Flag 0 asks only for basic PackageInfo. On newer Android versions, package visibility
        // rules limit which packages this list contains.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo packageInfo = installedPackages.get(i);
                if (packageInfo != null) {
                    packageNames.add(packageInfo.packageName);
                }
            }
        }
        return packageNames;
    }
}
