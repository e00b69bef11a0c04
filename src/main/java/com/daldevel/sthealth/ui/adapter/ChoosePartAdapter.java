/*
 * Shows a list of symptom strings in item_symptoms rows through the project's generic BaseAdapter.
 * Each row has a remove control whose onDoubleClick callback calls delete with the row's current
 * position. delete does nothing here, so owners override it to remove the item.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.DoubleClickListener;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

public class ChoosePartAdapter extends BaseAdapter<String> {
    public ChoosePartAdapter(Context context, List<String> list, boolean onClick) {
        super(context, list, onClick);
    }

    @Override
    protected void convert(final ViewHolder holder, String data) {
        TextView tvSymptom= holder.getView(R.id.tv_symptom);
        FrameLayout ivDelete= holder.getView(R.id.iv_delete);

        tvSymptom.setText(data);
        // holder is final so the listener can ask it for its position when the callback fires.
        ivDelete.setOnClickListener(new DoubleClickListener() {
            @Override
            protected void onDoubleClick(View v) {
                // The position is read when the callback fires, so it follows moves after binding.
                delete(holder.getPosition());
            }
        });
    }

    /**
     * Gets the adapter position of the row to remove.
     */
    public void delete(int position){

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_symptoms;
    }
}
