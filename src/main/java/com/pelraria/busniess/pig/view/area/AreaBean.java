package com.pelraria.busniess.pig.view.area;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One region of R.raw.area: level "1" province, "2" city, "3" district; pid is the parent's tid;
 * names is the full "省 市 区" text.
 */
public class AreaBean {
  private int tid;
  private String pid;
  private String level;
  private String name;
  private String names;
  /**
   * A region's checked state, set by AreaAdapter taps. It is mutable on the shared bean.
   */
  public AtomicBoolean check = new AtomicBoolean();

  public int getTid() {
    return tid;
  }

  public String getPid() {
    return pid;
  }

  public String getLevel() {
    return level;
  }

  public String getName() {
    return name;
  }

  public String getNames() {
    return names;
  }
}
