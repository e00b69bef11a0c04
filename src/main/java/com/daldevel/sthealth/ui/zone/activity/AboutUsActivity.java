/*
 * Shows the about screen: a title bar whose back arrow acts like the system back key, and one text
 * line made of the app name, a space and the build's version name.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.widget.TextView;

import com.daldevel.sthealth.BuildConfig;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

/**
 * 关于我们：应用名和版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_aboutus;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText("关于我们");
        ntb.setOnBackListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
    }

    /**
     * Nothing is loaded here; the screen is filled entirely from resources and BuildConfig in
     * initView.
     */
    @Override
    public void initData() {
    }
}
