/*
 * Screen with a titled header and two buttons: one opens LifeDataActivity and the other opens
 * ChooseUncomfortablePartActivity, with both clicks routed through a single handler.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.ui.health.activity.LifeDataActivity;

public class InquiryActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    public int getLayoutId() {
        // The layout must hold views with the ids ntb, btn_update and btn_next, because the binder
        // looks each one up as required.
        return R.layout.act_inquiry;
    }

    @Override
    public void initView() {
        ntb.setTitleText("神庭问道");
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_update, R.id.btn_next})
    public void onClick(View view) {
        // Both buttons share this handler, so the view id picks the destination screen, and any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.btn_update:
                startActivity(LifeDataActivity.class);
                break;
            case R.id.btn_next:
                startActivity(ChooseUncomfortablePartActivity.class);
                break;
        }
    }
}
