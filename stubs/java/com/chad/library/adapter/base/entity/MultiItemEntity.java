// Stand-in for BRVAH (com.chad.library) 2.x: a list item that names its own row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
