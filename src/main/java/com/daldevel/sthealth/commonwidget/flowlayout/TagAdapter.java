/*
 * Supplies tag views and a set of pre-checked positions to TagFlowLayout. TagFlowLayout registers
 * a callback here and rebuilds all its tags whenever notifyDataChanged runs.
 */
package com.daldevel.sthealth.commonwidget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的数据适配器：提供每个标签的 View 和预选中的位置
 */
public abstract class TagAdapter<T> {
    private List<T> datas;
    private final Set<Integer> checkedList = new HashSet<>();
    private Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        // The array is copied into a resizable list, so later changes to the array are not seen
        // here.
        this(new ArrayList<>(Arrays.asList(datas)));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * 换数据，调用 notifyDataChanged 或 setSelectedList 后刷新
     */
    public void setData(List<T> datas) {
        this.datas = datas;
    }

    /**
     * 设置选中的位置并刷新标签
     */
    public void setSelectedList(int... positions) {
        // Duplicate positions collapse into one entry in the set.
        Set<Integer> set = new HashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        // Replaces the earlier pre-checked set. A null set leaves it empty.
        checkedList.clear();
        if (set != null) {
            checkedList.addAll(set);
        }
        // Triggers a full rebuild in TagFlowLayout, which resets its current selection to this
        // set.
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        // Returns the live set, not a copy. TagFlowLayout only reads it.
        return checkedList;
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }

    public void notifyDataChanged() {
        // Before setAdapter registers a callback, this call does nothing.
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }
}
