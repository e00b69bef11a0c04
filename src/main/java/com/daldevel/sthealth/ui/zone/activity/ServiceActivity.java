/*
 * Customer-service screen with a phone number and a web link. Tapping the telephone row opens the
 * dialer prefilled with the number shown in phone. Tapping the link opens WebViewActivity on a
 * fixed address passed as the url extra.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.ui.main.activity.WebViewActivity;

public class ServiceActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.telephone)
    LinearLayout telephone;
    @Override
    public int getLayoutId() {
        return R.layout.act_phoneservice;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText(getString(R.string.service));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.telephone,R.id.tv_url})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.telephone:
                // The number is read from the TextView's displayed text at click time and prefixed
                // with tel:. ACTION_DIAL only prefills the dialer, so it needs no call permission.
                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone.getText()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_url:
                Intent intent2=new Intent(mContext,WebViewActivity.class);
                intent2.putExtra("url","http://www.company.example");
                startActivity(intent2);
                break;
        }
    }
}
