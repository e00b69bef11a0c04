/*
 * Lets the user toggle tags built by a TagAdapter. The selected positions are kept in a set here,
 * alongside each tag view's own selected state. setAdapter registers changeAdapter with the
 * adapter. After that, setSelectedList or notifyDataChanged on the adapter rebuilds every tag and
 * reloads the selection from the adapter's pre-checked set.
 */
package com.daldevel.sthealth.commonwidget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.daldevel.sthealth.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选中的标签流式布局。点击标签切换其选中状态（View.setSelected），再通知 OnSelectListener 和
 * OnTagClickListener。属性 max_select：1 为单选（点另一个标签时换选），大于 1 为最多可选个数，默认不限。
 * setEnabled(false) 后点击不再改变选中。
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private final int maxSelect;
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // The default of -1, like 0, takes the unlimited branch in onTagClicked.
        maxSelect = a.getInt(R.styleable.TagFlowLayout_max_select, -1);
        a.recycle();
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(this::changeAdapter);
        changeAdapter();
    }

    /**
     * 按适配器重建全部标签，选中状态取适配器的预选位置
     */
    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Old tags and their positions are dropped first. This keeps child index i equal to
        // adapter position i, which the single-select branch of onTagClicked relies on.
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // Each listener captures its own copy of the loop position.
            tag.setOnClickListener(v -> onTagClicked(v, position));
            addView(tag);
            if (adapter.getPreCheckedList().contains(i)) {
                selected.add(i);
                tag.setSelected(true);
            }
        }
    }

    private void onTagClicked(View tag, int position) {
        if (!isEnabled()) {
            return;
        }
        if (selected.contains(position)) {
            selected.remove(position);
            tag.setSelected(false);
            notifySelected();
        } else if (maxSelect == 1 && selected.size() == 1) {
            getChildAt(selected.iterator().next()).setSelected(false);
            selected.clear();
            selected.add(position);
            tag.setSelected(true);
            notifySelected();
        } else if (maxSelect <= 0 || selected.size() < maxSelect) {
            selected.add(position);
            tag.setSelected(true);
            notifySelected();
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position, this);
        }
    }

    private void notifySelected() {
        if (onSelectListener != null) {
            // The listener gets a copy, so changing it does not touch the internal set.
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
