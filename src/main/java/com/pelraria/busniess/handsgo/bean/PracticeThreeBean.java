/*
 * Has the same fields as PracticeSelectorBean; PracticeSettingBean tells the two apart only by
 * class and gives this one MODE_THREE.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class PracticeThreeBean<T> implements Serializable {

    public String name;
    public int position = -1;
    public List<T> list;
    public boolean disabled = false;
    public int disabledPosition = -1;
}
