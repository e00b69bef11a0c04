/*
 * Fills each row of the item_normal layout with the same rounded bg_zone drawable, loaded through
 * the application context. The string passed for a row is never read, so every row looks the same
 * whatever the list holds.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.AppApplication;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.util.ImageUtil2;

import java.util.List;

public class FamilyRecorderAdapter extends BaseAdapter<String> {
    public FamilyRecorderAdapter(Context mContext, List<String> mDatas, boolean mRiple) {
        super(mContext, mDatas, mRiple);
    }

    @Override

    protected int getItemLayoutId() {
        return R.layout.item_normal;
    }

    @Override
    protected void convert(ViewHolder holder, String t) {
        ImageView img= (ImageView) holder.getView(R.id.img);
        ImageUtil2.loadResourceImageRounded(AppApplication.getAppContext(),R.drawable.bg_zone,img);
    }
}
