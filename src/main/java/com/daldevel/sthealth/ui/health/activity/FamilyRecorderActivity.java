/*
 * Shows the family-records screen: a vertical list of family entries, plus a title-bar action that
 * opens a bottom-sheet menu for reaching other screens. initView sets the title texts, fills a
 * list of twelve strings, wraps it in a FamilyRecorderAdapter and attaches that adapter to the
 * RecyclerView. The bound fields are filled by FamilyRecorderActivity_ViewBinding before initView
 * dereferences them. The right-hand title text routes to showDialog, which maps the selected menu
 * position to an activity start.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.commonwidget.BottomSheetDialog;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.ui.adapter.FamilyRecorderAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.ui.zone.activity.AddMemberIDActivity;

import java.util.ArrayList;
import java.util.List;

public class FamilyRecorderActivity  extends BaseActivity {
    /**
     * Filled by the companion binding class; initView relies on this field being set before it
     * runs.
     */
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private FamilyRecorderAdapter mAdapter;
    @BindView(R.id.btn_add)
    Button btn_add;
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText(getString(R.string.familyrecorder));
        ntb.setRightTitle(getString(R.string.setting));
        // The right-hand title text is the only entry point to the settings menu built by
        // showDialog.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // Twelve identical entries, so the list has twelve rows.
        List<String> data = new ArrayList<>();
        data.add("sdasd");
        data.add("sdasd");
        data.add("sdasd");
        data.add("sdasd");
        data.add("sdasd");
        data.add("sdasd");
        data.add("sdasd");
        data.add("sdasd");
        data.add("sdasd");
        data.add("sdasd");
        data.add("sdasd");
        data.add("sdasd");
        mAdapter = new FamilyRecorderAdapter(mContext, data, false);

        mAdapter.setOnItemClickListener(new OnItemClickListeners<String>() {
            @Override
            public void onItemClick(ViewHolder holder, String s, int position) {

            }
        });
        // Vertical orientation with reverseLayout false, so the first item in data appears at the
        // top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter content changes never alter its own size, which lets it
        // skip a full re-layout on each change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Invoked through the binding's debounced listener on btn_add; the switch keys on the clicked
     * view's id.
     */
    @OnClick({R.id.btn_add})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_add:
                break;
        }

    }

    public void showDialog(){
        ArrayList<String> items = new ArrayList<String>();
        items.add("设置密码");
        items.add("添加成员账号");
        items.add("添加成员资料");
        // The item list's order defines the positions received by onItemClick below.
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, items);
        dialog.setListener(new BottomSheetDialog.OnItemSelectListener() {
            @Override
            public void onItemClick(int position) {
                // Position 1 opens AddMemberIDActivity, and the default branch handles any other
                // position apart from 0, which with three items means position 2 opens
                // AddMemberDataActivity; reordering items changes which screen each entry opens.
                switch (position){
                    case 0:
                        break;
                    case 1:
                        startActivity(AddMemberIDActivity.class);
                        break;
                    default:
                        startActivity(AddMemberDataActivity.class);
                        break;
                }
            }
        });
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout that contains the ntb, recyclerview and btn_add ids the binding
        // requires.
        return R.layout.act_familyrecorder;
    }

    @Override
    public void initData() {
    }
}
