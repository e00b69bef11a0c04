/*
 * Fills honor rows with a rounded picture, the honor name and its description, and hides the type
 * line because honors have none.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.AppApplication;
import com.daldevel.sthealth.util.ImageUtil2;
import com.daldevel.sthealth.model.net.bean.MyHonorBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

public class MyHonorAdapter extends BaseAdapter<MyHonorBean> {
    public MyHonorAdapter(Context context, List<MyHonorBean> datas, boolean isPagerLoad) {
        super(context, datas, isPagerLoad);
    }

    @Override
    protected void convert(ViewHolder holder, MyHonorBean item) {
        ImageView img = (ImageView) holder.getView(R.id.img);
        TextView title = (TextView) holder.getView(R.id.tv_title);
        TextView type = (TextView) holder.getView(R.id.type);
        TextView desc = (TextView) holder.getView(R.id.desc);

        // Only the first URL's path is loaded; a null or empty list shows the bg_noimg drawable
        // instead, so every row has some picture.
        if(item.urls != null && item.urls.size() > 0){
            // Uses the application context, not the adapter's context, for image loading.
            ImageUtil2.loadRoundedImage(AppApplication.getAppContext(),item.urls.get(0).path,img,R.drawable.bg_load);
        }else {
            ImageUtil2.loadResourceImageRounded(AppApplication.getAppContext(),R.drawable.bg_noimg,img);
        }
        title.setText(item.name);
        // Hidden on each bind, so a recycled row never shows a type line.
        type.setVisibility(View.GONE);
        desc.setText(item.honorDesc);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_honor;
    }
}
