/*
 * Shows a list of image path strings as rounded thumbnails, and on tap opens a full-screen
 * TransferImage viewer with a black background for that one image. It works like the
 * medical-history image adapter but uses each path as given, with no token appended.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.AppApplication;
import com.daldevel.sthealth.commonwidget.tilibrary.TransferImage;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.util.ImageUtil2;

import java.util.List;

public class ShowNativeImgAdapter extends BaseAdapter<String> {
    /**
     * Set to the viewer instance on each tap; null until the first tap.
     */
    public TransferImage transferImage;

    public ShowNativeImgAdapter(Context context, List<String> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_medicalhistoryimg;
    }

    @Override
    protected void convert(ViewHolder holder, String path) {
        ImageView img=holder.getView(R.id.img);
        ImageUtil2.loadRoundedImage(AppApplication.getAppContext(), path, img, R.drawable.bg_load);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer receives a one-element URL array and the tapped ImageView as its
                // origin, so it shows just this image rather than the whole list.
                transferImage=TransferImage.getInstance(mContext);
                new TransferImage.TransferImageBuilder(mContext)
                        .setBackgroundColor(Color.BLACK)
                        .setImageUrls(new String[] {path})
                        .setOriginImages(new ImageView[] {img})
                        .setup(transferImage)
                        .show();
            }
        });
    }
}
