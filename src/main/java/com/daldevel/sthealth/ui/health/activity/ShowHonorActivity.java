/*
 * Shows one honor record passed as the Serializable "data" extra: its name, upload date,
 * description and a horizontal row of images, with delete on the title bar. Tapping an image opens
 * a TransferImage viewer for that image, whose URL carries the user's token. Back closes that
 * viewer first when it is showing. Delete calls deleteHonor through RetrofitManager, shows a toast
 * and finishes, without calling setResult.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.tilibrary.TransferImage;
import com.daldevel.sthealth.model.net.bean.MyHonorBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ShowHonorAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

import rx.Subscription;

public class ShowHonorActivity extends BaseActivity {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_disease)
    TextView tvname;//标题
    @BindView(R.id.tv_time)
    TextView tvTime;//上传时间
    @BindView(R.id.tv_desc)
    TextView tvDesc;//描述
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private ShowHonorAdapter mAdapter;
    /**
     * Null until the first image tap; onBackPressed checks it before use.
     */
    private TransferImage transferImage;

    @Override
    public int getLayoutId() {
        return R.layout.act_show_honor;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        final MyHonorBean datas = (MyHonorBean) getIntent().getSerializableExtra("data");
        ntb.setTitleText("详情");

        ntb.setRightTitle("删除");
        ntb.setOnRightTextListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog dialog = new ConfirmDialog(mContext, "是否删除?", "确认删除");
                dialog.show();
                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Uses the id of the record passed in, captured through the final local.
                        delete(datas.id);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });

        final List<MyHonorBean.Urls> urls = datas.urls;
        // The adapter gets the record's list of image entries; a tap on any item reaches the
        // listener below.
        mAdapter = new ShowHonorAdapter(mContext, urls, false);

        mAdapter.setOnItemClickListener(new OnItemClickListeners<MyHonorBean.Urls>() {
            @Override
            public void onItemClick(ViewHolder holder, MyHonorBean.Urls urls, int pos) {

                // The tapped thumbnail is given to the viewer as its origin view.
                ImageView imageViews = holder.getView(R.id.img);
                // Stored in the field so onBackPressed can find and dismiss the same viewer.
                transferImage = TransferImage.getInstance(mContext);
                // 1.新建一个构建器
                new TransferImage.TransferImageBuilder(mContext)
                        .setBackgroundColor(Color.BLACK) //设置图片浏览器的背景颜色
                        .setImageUrls(new String[]{urls.path + "&token=" + AppConfig.userInfo.token})   //设置图片的url数据
                        .setOriginImages(new ImageView[]{imageViews})    //设置源ImageView数据
                        .setup(transferImage)  //设置单例的TransferImage
                        .show(); //启动浏览器
            }
        });

        // Horizontal and not reversed, so the first URL appears leftmost.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        if (datas != null) {
            tvname.setText(datas.name);
            // Only the first ten characters of createTime follow the label, so createTime must be
            // at least ten characters long.
            tvTime.setText("上传时间："+datas.createTime.substring(0, 10));
            tvDesc.setText(datas.honorDesc);
        }

    }

    private void delete(String id) {

        Subscription subscription = RetrofitManager.getInstance("").mServices.deleteHonor(id)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext) {

                    @Override
                    protected void _onNext(String data) {
                        ToastUtils.showMessage("温馨提示", "删除成功", 0);
                        // Finishes without setResult, unlike the workplace and medical history
                        // delete flows.
                        finish();
                    }


                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showMessage("温馨提示", "".equals(message) ? "删除失败" : message, 0);

                    }
                });

        mRxManager.add(subscription);


    }

    @Override
    public void initData() {

    }


    @Override
    public void onBackPressed() {
        // 图片浏览器显示时先将其隐藏，否则正常返回
        if (transferImage != null && transferImage.isShown()) {
            transferImage.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
