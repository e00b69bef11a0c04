/*
 * Renders health advice rows in one of two shapes chosen by the advice type. One is a web article
 * with an image, a title and a description; the other is a text-only block built from a
 * prescription's advice lines.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.HealthAdvice;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.util.ImageUtil2;

import java.util.List;

public class HealthAdviceAdapter extends BaseAdapter<HealthAdvice> {

    public HealthAdviceAdapter(Context mContext, List<HealthAdvice> mDatas, boolean mRiple) {
        super(mContext, mDatas, mRiple);

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_healthadvice;
    }

    @Override
    protected void convert(ViewHolder holder, HealthAdvice t) {
        ImageView img = (ImageView) holder.getView(R.id.img);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView desc = (TextView) holder.getView(R.id.desc);
        // Only the exact string "web" selects the article shape, and then web_advice must be
        // non-null. Every other type, null included, takes the text branch, which hides the image
        // and description views.
        if ("web".equals(t.type)) {
            img.setVisibility(View.VISIBLE);
            desc.setVisibility(View.VISIBLE);
            ImageUtil2.loadRoundedImage(mContext, t.web_advice.img, img, R.drawable.bg_load);
            tv_title.setText(t.web_advice.title);
            desc.setText(t.web_advice.desc);
        } else {
            List<HealthAdvice.Advice> adviceList = t.prescriprion_advice;
            // Lines are joined with newlines in list order, so advices A, B, C give a title of
            // A\nB\nC. A null or empty list leaves the title text as it was.
            if (adviceList != null && adviceList.size() > 0) {
                String des = adviceList.get(0).adviceDesc;
                if (adviceList.size() > 1) {
                    for (int i = 1; i < adviceList.size(); i++) {
                        des = des + "\n" + adviceList.get(i).adviceDesc;
                    }
                }
                tv_title.setText(des);
            }
            img.setVisibility(View.GONE);
            desc.setVisibility(View.GONE);
        }
    }
}
