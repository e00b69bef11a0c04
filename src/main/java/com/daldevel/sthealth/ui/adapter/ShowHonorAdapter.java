/*
 * Shows honor images as rounded thumbnails, one per MyHonorBean.Urls item, using the
 * item_medicalhistoryimg row layout.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.AppApplication;
import com.daldevel.sthealth.model.net.bean.MyHonorBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.util.ImageUtil2;

import java.util.List;

public class ShowHonorAdapter extends BaseAdapter<MyHonorBean.Urls>{

    public ShowHonorAdapter(Context context, List<MyHonorBean.Urls> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_medicalhistoryimg;
    }

    @Override
    protected void convert(ViewHolder holder, MyHonorBean.Urls urls) {
        ImageView img=holder.getView(R.id.img);
        // Loads with the application context rather than mContext, showing bg_load until the image
        // at urls.path arrives.
        ImageUtil2.loadRoundedImage(AppApplication.getAppContext(),urls.path,img,R.drawable.bg_load);
    }
}
