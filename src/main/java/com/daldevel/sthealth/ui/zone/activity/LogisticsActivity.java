/*
 * Shows a shipment's tracking details taken from the LogisticsDetailBean passed as the intent
 * extra "data". All work happens in initView, with no presenter and no loading. It reverses the
 * tracking entries into a vertical list and fills the waybill number, status, source and phone
 * rows. Missing values either hide a row or show an unknown label. Without the extra, only the
 * title is set.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.LogisticsDetailBean;
import com.daldevel.sthealth.ui.adapter.LogisticsAdapter;

import java.util.Collections;
import java.util.List;

public class LogisticsActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.list_order)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_ordernum)
    TextView tvOrdernum;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.act_logistics;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText(getString(R.string.logistics));
        // A missing extra yields null, which leaves every view but the title as it is in the
        // layout.
        LogisticsDetailBean data = (LogisticsDetailBean) getIntent().getSerializableExtra("data");
        if (data != null) {
            mRecyclerView.setHasFixedSize(true);
            // The list is given a layout manager and adapter only when entries exist; otherwise
            // the RecyclerView stays without an adapter.
            if (data.logisticsJson != null && data.logisticsJson.size() > 0) {
                List<LogisticsDetailBean.LogisticsJson> logisticsJson = data.logisticsJson;
                // Reverses in place inside the bean, so [a, b, c] becomes [c, b, a] before it
                // reaches the adapter.
                Collections.reverse(logisticsJson);
                LogisticsAdapter adapter = new LogisticsAdapter(mContext, logisticsJson,false);
                LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                mRecyclerView.setLayoutManager(manager);
                mRecyclerView.setAdapter(adapter);
            }
            String logisNum = "运单编号：" + data.logisNum;
            tvOrdernum.setText(logisNum);
            // A null state hides only tv1; tvStatus keeps its layout text.
            if (data.state != null) {
                tvStatus.setText(data.state);
            } else {
                tv1.setVisibility(View.GONE);
            }
            // A null or empty name falls back to the unknown-source label.
            if (data.name != null && !"".equals(data.name)) {
                String name = "承担来源：" + data.name;
                tvFrom.setText(name);
            } else {
                tvFrom.setText("承担来源：未知");
            }
            // Only null hides the phone row; an empty string still shows with its label.
            if (data.phone != null) {
                String phone = "官方电话：" + data.phone;
                tvPhone.setText(phone);
            } else {
                tvPhone.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {

    }
}
