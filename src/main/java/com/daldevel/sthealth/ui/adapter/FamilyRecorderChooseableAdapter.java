/*
 * Draws every row of the item_addvip layout with the same rounded bg_zone drawable, loaded through
 * the application context. The row's string is ignored, so only the layout sets this apart from
 * FamilyRecorderAdapter, which loads the same image into item_normal.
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

public class FamilyRecorderChooseableAdapter extends BaseAdapter<String> {

    public FamilyRecorderChooseableAdapter(Context mContext, List<String> mDatas, boolean mRiple) {
        super(mContext, mDatas, mRiple);

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_addvip;
    }

    @Override
    protected void convert(ViewHolder holder, String t) {
        ImageView img= (ImageView) holder.getView(R.id.img);
        ImageUtil2.loadResourceImageRounded(AppApplication.getAppContext(),R.drawable.bg_zone,img);
    }
}
