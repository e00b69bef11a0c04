/*
 * Its only behaviour is the experience layout's click handler, which asks for MainActivity and
 * then calls AppManager.finishActivity(). The layout comes from getLayoutResource, and the other
 * base-class hooks are left empty.
 */
package com.daldevel.sthealth.ui.main.fragment;

import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseFragment;
import com.daldevel.sthealth.app.baseapp.AppManager;
import com.daldevel.sthealth.ui.main.activity.MainActivity;

/**
 * Description:引导页第三个碎片
 */

public class GuideThreefragment extends BaseFragment {


    @BindView(R.id.experience)
    RelativeLayout experience;

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.guide_three_fragement;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    /**
     * Wired through the generated binding, which wraps it in a debouncing click listener.
     */
    @OnClick(R.id.experience)
    public void onClick() {
        startActivity(MainActivity.class);
        AppManager.finishActivity();

    }

}
