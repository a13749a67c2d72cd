/*
 * Loads the area list once from the raw JSON resource with Gson into AreaBean objects, and keeps
 * both the full list and the entries whose level equals topLevel. Callers share one instance from
 * getInstance, then ask it for the top-level areas or for the children of a parent id.
 */
package com.pelraria.busniess.pig.view.area;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelraria.business.AppContext;
import com.drarelin.mmwq.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AreaManager {
  public static String topLevel = "1";
  private static AreaManager instance;
  private List<AreaBean> allAreas;
  private List<AreaBean> topLevelAreas;

  private AreaManager() {
    // Parsing happens here, so the first getInstance call does the resource read and JSON parse on
    // the calling thread.
    String s = RawResourceUtils.readRawResource(AppContext.getContext(), R.raw.area);
    Gson gson = new Gson();
    Type t = new TypeToken<List<AreaBean>>() {
    }.getType();
    allAreas = new ArrayList<>();
    allAreas = gson.fromJson(s, t);
    topLevelAreas = new ArrayList<>();
    for (AreaBean bean : allAreas) {
      if (topLevel.equals(bean.getLevel())) {
        topLevelAreas.add(bean);
      }
    }
  }

  synchronized public static AreaManager getInstance() {
    if (null == instance)
      instance = new AreaManager();
    return instance;
  }

  public List<AreaBean> getTopLevelAreas() {
    // Returns the held list itself, so any change a caller makes to it shows up in later calls.
    return (null == topLevelAreas) ? new ArrayList<>() : topLevelAreas;
  }

  public List<AreaBean> getChildAreas(int pid) {
    // Parent ids are compared as strings; for example, pid 12 matches beans whose getPid() is
    // "12". A new list is returned, and it is empty when nothing matches.
    String parentId = String.valueOf(pid);
    List<AreaBean> areaBeans = new ArrayList<>();
    if (!TextUtils.isEmpty(parentId)) {
      for (AreaBean bean : allAreas) {
        if (parentId.equals(bean.getPid())) {
          areaBeans.add(bean);
        }
      }
    }
    return areaBeans;
  }

  /**
   * Drops the parsed areas; the next getInstance reads them again.
   */
  synchronized public void release() {
    instance = null;
  }

  /**
   * Returns the index of the first bean whose check flag is set, or 0 when none is set or the list
   * is empty, so the first entry acts as the default.
   */
  public int indexOfChecked(List<AreaBean> data) {
    for (int i = 0; i < data.size(); i++)
      if(data.get(i).check.get())
        return i;
    return 0;
  }

}
