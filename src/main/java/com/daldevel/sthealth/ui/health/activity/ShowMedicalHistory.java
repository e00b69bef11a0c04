/*
 * Shows one medical history record passed as the "data" extra: illness name, visit date,
 * description, upload date and a four-column grid of images. The delete option is added only when
 * AppConfig.userInfo.memberType is not "0". Even then, only records whose visitInfo is "1" reach
 * the confirm dialog, and others get a refusal toast. A successful delete sets RESULT_OK and
 * finishes. The image viewer belongs to the adapter, so back closes it through mAdapter first.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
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
import com.daldevel.sthealth.model.net.bean.HistoryIllnesses;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ShowMedicalHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ShowMedicalHistory extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_disease)
    TextView tvDisease;//标题
    @BindView(R.id.tv_time)
    TextView tvTime;//日期
    @BindView(R.id.tv_desc)
    TextView tvDesc;//描述
    @BindView(R.id.tv_creattime)
    TextView tvCreattime;//创建时间

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private ShowMedicalHistoryAdapter mAdapter;

    /**
     * Starts as an empty list, so the adapter gets a list even when no record was passed; initView
     * replaces it with the record's list.
     */
    private List<HistoryIllnesses.Img> urls = new ArrayList<>();

    /**
     * A field rather than a local because the title bar listener reads it later.
     */
    private HistoryIllnesses datas;

    @Override
    public int getLayoutId() {
        return R.layout.act_show_medicalhistory;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ntb.setTitleText("详情");
        datas = (HistoryIllnesses) getIntent().getSerializableExtra("data");

        if (datas != null) {
            urls = datas.urls;
            tvDisease.setText(datas.historyIllness.illName);
            // Only the first ten characters of visittime are shown; a shorter value makes
            // substring throw.
            tvTime.setText(datas.historyIllness.visittime.substring(0, 10));
            // A null or empty description shows "无" instead of a blank.
            if (datas.historyIllness.illDesc == null || datas.historyIllness.illDesc.isEmpty()) {
                tvDesc.setText("无");
            } else {
                tvDesc.setText(datas.historyIllness.illDesc);
            }
            tvCreattime.setText("上传时间：" + datas.historyIllness.createtime.substring(0, 10));
        }
        // Putting the constant first means a null memberType counts as not "0", so the delete
        // option is shown.
        if (!"0".equals(AppConfig.userInfo.memberType)) {

            ntb.setRightTitle("删除");
            ntb.setOnRightTextListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact string "1" allows deletion; null or any other value, e.g.
                    // "2", shows the toast instead.
                    if ("1".equals(datas.visitInfo)) {


                        final ConfirmDialog dialog = new ConfirmDialog(mContext, "是否删除?", "确认删除");
                        dialog.show();
                        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                // Deletes by the nested historyIllness id, not by a field on the
                                // outer record.
                                delete(datas.historyIllness.id);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });


                    } else {
                        ToastUtils.showMessage("温馨提示", "系统生成病例无法删除！", 0);
                    }


                }
            });


        }
        mAdapter = new ShowMedicalHistoryAdapter(mContext, urls, false);
        // Four columns laid out vertically; items fill across and then wrap to new rows.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void delete(String id) {

        // As in the other screens, HttpResultFunc unwraps the response and io_main sets the
        // threads; only deleteHistoryIllness and the id differ.
        Subscription subscription = RetrofitManager.getInstance("").mServices.deleteHistoryIllness(id)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext) {

                    @Override
                    protected void _onNext(String data) {
                        ToastUtils.showMessage("温馨提示", "删除成功", 0);
                        setResult(RESULT_OK);
                        finish();
                    }


                    @Override
                    protected void _onError(String message) {
                        // A blank message falls back to a generic failure text.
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
        if (mAdapter != null && mAdapter.transferImage != null && mAdapter.transferImage.isShown()) {
            mAdapter.transferImage.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
