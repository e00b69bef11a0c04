/*
 * Shows one agreement image chosen by the "type" intent extra and lets the user open it in a
 * full-screen viewer by tapping it. For type "1" only, a button saves the image to the album.
 * initView picks the title, the button visibility and the image URL, and onClick and onBackPressed
 * reuse that URL and the viewer.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.tilibrary.TransferImage;
import com.daldevel.sthealth.util.ImageUtil2;

public class ShowAgreementActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.img_agreement)
    ImageView imgAgreement;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Set in initView and read by both click cases, so taps depend on initView having run first.
     */
    private String imgurl;
    private String type;

    private TransferImage transferImage;

    @Override
    public int getLayoutId() {
        return R.layout.act_showagreement;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        // Any other extra, including a missing one, takes the sample branch, which hides the
        // confirm button.
        if ("1".equals(type)) {
            ntb.setTitleText("协议模板下载");
            btnConfirm.setVisibility(View.VISIBLE);
            imgurl = "http://files.example/salesman-agreement/share-pic.jpg";
        } else {
            ntb.setTitleText("协议签订样张");
            btnConfirm.setVisibility(View.GONE);
            imgurl = "http://files.example/salesman-agreement/share-pic-demo.jpg";
        }
        ImageUtil2.loadRoundedImage(mContext, imgurl, imgAgreement, R.color.white);
    }

    @OnClick({R.id.btn_confirm, R.id.img_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_agreement:
                // The viewer is kept in a field so that onBackPressed can close it.
                transferImage = TransferImage.getInstance(mContext);
                TransferImage.TransferImageBuilder builder = new TransferImage.TransferImageBuilder(mContext);
                // -1 is an opaque white background
                builder.setBackgroundColor(-1).setImageUrls(new String[]{imgurl})
                        .setOriginImages(new ImageView[]{imgAgreement}).setup(transferImage).show();
                break;
            case R.id.btn_confirm:
                // Saves the same remote URL that is shown inline; this button is visible only for
                // type "1".
                ImageUtil2.saveImageToAlbum(mContext, imgurl);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the viewer is showing, Back closes only the viewer. Otherwise, including before
        // any image tap, the activity handles Back as usual.
        if (transferImage != null && transferImage.isShown()) {
            transferImage.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
