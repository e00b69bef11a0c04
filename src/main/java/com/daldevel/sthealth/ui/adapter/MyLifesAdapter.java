/*
 * Binds plain strings to the item_mylifes layout without touching any view, so every row shows
 * only the layout's own content.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

public class MyLifesAdapter extends BaseAdapter<String> {
    public MyLifesAdapter(Context context, List<String> datas, boolean isPagerLoad) {
        super(context, datas, isPagerLoad);
    }

    /**
     * Does nothing with the item, so the strings in the list only set how many rows appear.
     */
    @Override
    protected void convert(ViewHolder holder, String item) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_mylifes;
    }
}
