/*
 * Shows the family-membership management screen: a title bar whose right-hand text opens
 * AddFamilyVIPActivity, above a vertical list. initView fills the list with four strings and
 * displays them through FamilyRecorderAdapter, the same adapter the family-records screen uses.
 * Its title and list fields are filled by FamilyVIPManagerActivity_ViewBinding before initView
 * uses them.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.ui.adapter.FamilyRecorderAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FamilyVIPManagerActivity  extends BaseActivity{
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private FamilyRecorderAdapter mAdapter;
    @Override
    public void initView() {
        // The title and right-hand texts are set from literals rather than string resources,
        // unlike FamilyRecorderActivity.
        ntb.setTitleText("家庭会员管理");
        ntb.setRightTitle("添加成员");
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the next screen through BaseActivity's startActivity(Class) helper, with
                // no extras passed.
                startActivity(AddFamilyVIPActivity.class);
            }
        });
        // Four entries, so the list shows four rows.
        List<String> data = new ArrayList<>();
        data.add("sdasd");
        data.add("sdasd");
        data.add("sdasd");
        data.add("sdasd");
        // Built with the same arguments as in FamilyRecorderActivity, so both screens render their
        // rows identically.
        mAdapter = new FamilyRecorderAdapter(mContext, data, false);

        mAdapter.setOnItemClickListener(new OnItemClickListeners<String>() {
            @Override
            public void onItemClick(ViewHolder holder, String s, int position) {

            }
        });
        // Vertical and not reversed, so data index 0 is shown at the top; setHasFixedSize lets
        // RecyclerView skip re-layout when the contents change.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_familyvipmanager;
    }

    @Override
    public void initData() {

    }
}
