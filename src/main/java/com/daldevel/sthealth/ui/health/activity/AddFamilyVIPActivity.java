package com.daldevel.sthealth.ui.health.activity;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

/**
 * @Description: 添加家庭会员界面（由家庭会员管理打开）
 */
public class AddFamilyVIPActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_addmemberid;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ((NormalTitleBar) findViewById(R.id.ntb)).setTitleText("添加成员");
    }

    @Override
    public void initData() {

    }
}
