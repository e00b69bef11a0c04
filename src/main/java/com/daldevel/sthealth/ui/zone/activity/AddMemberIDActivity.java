/*
 * Inflates act_addmemberid and sets the title to "add family member"; it loads no data and handles
 * no input.
 */
package com.daldevel.sthealth.ui.zone.activity;

import butterknife.BindView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

/**
 * @Description: 添加家庭成员界面
 */

public class AddMemberIDActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @Override
    public int getLayoutId() {
        return R.layout.act_addmemberid;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
       ntb.setTitleText("添加家庭成员");
    }

    @Override
    public void initData() {

    }



}
