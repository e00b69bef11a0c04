/*
 * Shows the agreement page named by the "url" extra in a web view under the title 营销员协议. Its
 * confirm button opens SellAgreementActivity but does not finish this screen, so back returns to
 * the agreement.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.commonwidget.NewWebView;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

/**
 * 营销员协议：显示"url"所指的协议页，确认后去上传签署的协议照片
 */
public class SalesmanAgreementActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.web_view)
    NewWebView webView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.act_salesmanagreement;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ntb.setTitleText("营销员协议");
        // The caller must put the page address in the "url" extra; nothing here checks that it is
        // present.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // No extra is passed on to the next screen.
        startActivity(new Intent(mContext, SellAgreementActivity.class));
    }
}
