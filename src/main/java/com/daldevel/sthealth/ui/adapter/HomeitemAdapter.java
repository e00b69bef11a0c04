/*
 * Shows each health knowledge item as a rounded image, its name, and a secondary line that holds
 * either a creation date prefix or a deal description.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.AppApplication;
import com.daldevel.sthealth.model.net.bean.HealthKnowledgesBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.util.ImageUtil2;

import java.util.List;

public class HomeitemAdapter extends BaseAdapter<HealthKnowledgesBean> {

    public HomeitemAdapter(Context mContext, List<HealthKnowledgesBean> mDatas, boolean mRiple) {
        super(mContext, mDatas, mRiple);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_homefragment;
    }

    @Override
    protected void convert(ViewHolder holder, HealthKnowledgesBean t) {
        ImageView img = (ImageView) holder.getView(R.id.img);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_view = (TextView) holder.getView(R.id.tv_view);
        // The application context is used for loading, and the background color resource serves as
        // the placeholder image.
        ImageUtil2.loadRoundedImage(AppApplication.getAppContext(), t.img, img, R.color.background);
        tv_title.setText(t.name);
        // createtime is always read, so it must be non-null with ten or more characters even when
        // dealDesc is present. Its first ten characters are set first and then replaced whenever
        // dealDesc is non-null.
        tv_view.setText(t.createtime.substring(0, 10));
        if (t.dealDesc != null)
            tv_view.setText(t.dealDesc);
    }
}
