/*
 * Callback interface whose one method receives the clicked item as the implementer's type T, so
 * callers need no cast.
 */
package com.pelraria.busniess.handsgo.adapter.listener;

public interface OnRvItemClickListener<T> {

    void onItemClick(T item);
}
