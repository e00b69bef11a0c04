/*
 * Binds one history-illness record per row into item_normal: the first attached image, or the
 * bg_noimg drawable when there is none, then the illness name and description, and a line pairing
 * the visit and upload dates.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.AppApplication;
import com.daldevel.sthealth.model.net.bean.HistoryIllnesses;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.util.ImageUtil2;

import java.util.List;

public class MedicalHistoryAdapter extends BaseAdapter<HistoryIllnesses> {


    public MedicalHistoryAdapter(Context context, List<HistoryIllnesses> data, boolean isMultiSelect) {
        super(context, data, isMultiSelect);
    }

    @Override
    protected void convert(ViewHolder holder, HistoryIllnesses baseObject) {

        ImageView img = (ImageView) holder.getView(R.id.img);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvType = (TextView)holder.getView(R.id.type);
        TextView tvDesc = (TextView)holder.getView(R.id.desc);

        // Only the first url's path is used; a null or empty url list falls back to bg_noimg.
        if(baseObject.urls != null && baseObject.urls.size() > 0) {
            ImageUtil2.loadRoundedImage(AppApplication.getAppContext(),baseObject.urls.get(0).path,img,R.drawable.bg_load);
        }
        else {
            ImageUtil2.loadResourceImageRounded(AppApplication.getAppContext(), R.drawable.bg_noimg,img);
        }

        tvTitle.setText(baseObject.historyIllness.illName);
        tvType.setText(baseObject.historyIllness.illDesc);
        // Each date keeps its first ten characters, with every "-" turned into "."; a value
        // shorter than ten characters throws StringIndexOutOfBoundsException, and a null one
        // throws NullPointerException.
        tvDesc.setText("问道时间:"+baseObject.historyIllness.visittime.substring(0,10).replace("-",".") + "    " + "上传时间:" + baseObject.historyIllness.createtime.substring(0,10).replace("-","."));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_normal;
    }

}
