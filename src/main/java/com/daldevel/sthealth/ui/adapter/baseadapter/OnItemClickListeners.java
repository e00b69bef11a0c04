/*
 * Called by BaseAdapter with the tapped row's holder, its item and its index.
 */
package com.daldevel.sthealth.ui.adapter.baseadapter;

/**
 * 条目点击，position为数据在列表中的下标（不含头部）
 */
public interface OnItemClickListeners<T> {
    void onItemClick(ViewHolder viewHolder, T data, int position);
}
