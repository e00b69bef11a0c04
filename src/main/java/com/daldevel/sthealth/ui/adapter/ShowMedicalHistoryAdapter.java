/*
 * Shows medical-history images as rounded thumbnails and opens a full-screen viewer when one is
 * tapped. convert loads each thumbnail from its path, and the click listener builds a
 * TransferImage viewer for that single image, passing the tapped ImageView as the origin view.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.AppApplication;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.commonwidget.tilibrary.TransferImage;
import com.daldevel.sthealth.model.net.bean.HistoryIllnesses;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.util.ImageUtil2;

import java.util.List;

public class ShowMedicalHistoryAdapter extends BaseAdapter<HistoryIllnesses.Img>{
    /**
     * Holds the viewer from the most recent tap; it is replaced on each click and stays null until
     * the first one.
     */
    public TransferImage transferImage;

    public ShowMedicalHistoryAdapter(Context context, List<HistoryIllnesses.Img> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_medicalhistoryimg;
    }

    @Override
    protected void convert(ViewHolder holder, HistoryIllnesses.Img data) {
        ImageView img=holder.getView(R.id.img);
        ImageUtil2.loadRoundedImage(AppApplication.getAppContext(),data.path,img,R.drawable.bg_load);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferImage=TransferImage.getInstance(mContext);
                // The viewer URL is the path with the current user's token appended as an extra
                // query parameter, so path is expected to already contain a query string and
                // AppConfig.userInfo must be set when the image is tapped.
                new TransferImage.TransferImageBuilder(mContext)
                        .setBackgroundColor(Color.BLACK)
                        .setImageUrls(new String[] {data.path+"&token="+ AppConfig.userInfo.token})
                        .setOriginImages(new ImageView[] {img})
                        .setup(transferImage)
                        .show();
            }
        });
    }
}
