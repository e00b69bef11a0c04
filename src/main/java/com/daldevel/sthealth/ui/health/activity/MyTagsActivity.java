/*
 * Lets the user edit their personal tags: tags already held arrive in the intent's "data" extra,
 * and the full tag dictionary is loaded through MedicalDataRepository. The dictionary's three
 * groups are shown in three TagFlowLayouts, and a fourth, read-only layout shows the current
 * picks. choosedList, filled in initView, must be ready before initData's callback reaches
 * setData, which matches dictionary entries against it by dictName to preselect them. A click in
 * any group toggles that entry in the shared selectedList and redraws the top layout and total;
 * saving joins the selected ids with "-" and posts them.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.cache.MedicalDataRepository;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.flowlayout.FlowLayout;
import com.daldevel.sthealth.commonwidget.flowlayout.TagAdapter;
import com.daldevel.sthealth.commonwidget.flowlayout.TagFlowLayout;
import com.daldevel.sthealth.model.net.bean.MyLifeBean;
import com.daldevel.sthealth.model.net.bean.Secondlevelbean;
import com.daldevel.sthealth.model.net.bean.ThreeLevelBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import rx.Subscription;

/**
 * 描述：编辑标签
 */
public class MyTagsActivity extends BaseActivity {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.count_total)
    TextView countTotal;
    @BindView(R.id.alltags)
    TagFlowLayout alltags;
    @BindView(R.id.count_desc)
    TextView countDesc;
    @BindView(R.id.tags_desc)
    TagFlowLayout tagsDesc;
    @BindView(R.id.count_habit)
    TextView countHabit;
    @BindView(R.id.tags_habit)
    TagFlowLayout tagsHabit;
    @BindView(R.id.count_sports)
    TextView countSports;
    @BindView(R.id.tags_sports)
    TagFlowLayout tagsSports;
    /**
     * Replaced wholesale by the loaded dictionary; parseData only uses it when it holds exactly
     * three top-level groups.
     */
    private ArrayList<ThreeLevelBean> tags = new ArrayList<>();//个人标签
    /**
     * Children of the first, second and third dictionary groups; each group layout's click
     * positions index directly into its list.
     */
    private List<Secondlevelbean> descList = new ArrayList<>();
    private List<Secondlevelbean> habitList = new ArrayList<>();
    private List<Secondlevelbean> sportList = new ArrayList<>();
    /**
     * Current picks across all three groups in click order; this is what the top layout shows
     * after the first click and what commit sends.
     */
    private List<Secondlevelbean> selectedList = new ArrayList<>();
    /**
     * Tags passed in through the intent, holding only id and dictName; used for the first display
     * and for name matching in setData.
     */
    private List<Secondlevelbean> choosedList = new ArrayList<>();

    /**
     * Always holds 0..n-1 for the n chips in the top layout, so every chip there is drawn as
     * selected.
     */
    private Set<Integer> set = new HashSet<>();
    /**
     * Positions in descList, habitList and sportList that matched a passed tag; they preselect
     * chips and give the per-group counts.
     */
    private Set<Integer> descset = new HashSet<>();
    private Set<Integer> habitset = new HashSet<>();
    private Set<Integer> sportset = new HashSet<>();
    /**
     * Drives the disabled top layout; the other three adapters drive the clickable group layouts.
     */
    private TagAdapter<Secondlevelbean> mAdapter;
    private TagAdapter<Secondlevelbean> tagAdapter;
    private TagAdapter<Secondlevelbean> habitAdapter;
    private TagAdapter<Secondlevelbean> sportAdapter;


    private List<MyLifeBean.Tags> tagsList;


    @Override
    public int getLayoutId() {
        return R.layout.act_mytags;
    }

    @Override
    public void initView() {
        ntb.setTitleText("我的标签");
        ntb.setRightTitle(getString(R.string.save));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
        // Unchecked cast of the serialized extra; when it is null or empty, choosedList stays
        // empty and the total text is left as laid out.
        tagsList = (List<MyLifeBean.Tags>) getIntent().getSerializableExtra("data");
        if (tagsList != null && tagsList.size() > 0) {
            for (int i = 0; i < tagsList.size(); i++) {
                // Each passed tag becomes a Secondlevelbean carrying only id and dictName, so it
                // can be drawn by the same adapter and compared by name.
                Secondlevelbean bean = new Secondlevelbean();
                bean.id = tagsList.get(i).id;
                bean.dictName = tagsList.get(i).tagsValue;
                choosedList.add(bean);
            }
            countTotal.setText(choosedList.size() + "");
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        //请求所有标签
        MedicalDataRepository.loadThreeLevelData(mContext, "tags", new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback data is cast to the dictionary list before being split into groups.
                tags = (ArrayList<ThreeLevelBean>) data;
                parseData();
            }

            @Override
            public void onFail(Object error) {
                String msg = error.toString();
                // An empty error message falls back to the default failure text.
                ToastUtils.showTip("温馨提示", "".equals(msg) ? "获取数据失败" : msg, 0);
            }
        });
    }

    private void parseData() {
        // Groups are taken by position (description, habit, sport); with any other group count no
        // adapters are set, so nothing is preselected or clickable.
        if (tags.size() == 3) {
            descList = tags.get(0).children;
            habitList = tags.get(1).children;
            sportList = tags.get(2).children;
            setData();
        }

    }

    private void setData() {
        mAdapter = new TagAdapter<Secondlevelbean>(selectedList) {
            @Override
            public View getView(FlowLayout parent, int position, Secondlevelbean o) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_textview, alltags, false);
                tv.setText(o.dictName);
                return tv;
            }
        };
        alltags.setAdapter(mAdapter);
        // Disabled so the top layout only displays picks and cannot be toggled directly.
        alltags.setEnabled(false);
        // Until the first group click, the top layout shows the passed tags themselves; the first
        // click replaces them with selectedList.
        mAdapter.setData(choosedList);
        set.clear();
        for (int i = 0; i < choosedList.size(); i++) {
            set.add(i);
        }
        mAdapter.setSelectedList(set);
        tagAdapter = new TagAdapter<Secondlevelbean>(descList) {
            @Override
            public View getView(FlowLayout parent, int position, Secondlevelbean o) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_textview, tagsDesc, false);
                tv.setText(o.dictName);
                return tv;
            }
        };
        tagsDesc.setAdapter(tagAdapter);
        // Each group's count follows the size of that layout's own selection set, independently of
        // the total.
        tagsDesc.setOnSelectListener(selectPosSet -> countDesc.setText(selectPosSet.size() + ""));
        tagsDesc.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A second click on the same entry removes it again; afterwards the total and the
                // top layout are rebuilt from selectedList, e.g. [A, B] minus B gives [A] and set
                // {0}.
                if (selectedList.contains(descList.get(position))) {
                    selectedList.remove(descList.get(position));
                } else {
                    selectedList.add(descList.get(position));
                }
                countTotal.setText(selectedList.size() + "");
                mAdapter.setData(selectedList);
                set.clear();
                for (int i = 0; i < selectedList.size(); i++) {
                    set.add(i);
                }
                mAdapter.setSelectedList(set);
                return true;
            }
        });
        habitAdapter = new TagAdapter<Secondlevelbean>(habitList) {
            @Override
            public View getView(FlowLayout parent, int position, Secondlevelbean o) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_textview, tagsHabit, false);
                tv.setText(o.dictName);
                return tv;
            }
        };
        tagsHabit.setAdapter(habitAdapter);
        tagsHabit.setOnSelectListener(selectPosSet -> countHabit.setText(selectPosSet.size() + ""));
        tagsHabit.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same toggle as the description group, applied to habitList positions.
                if (selectedList.contains(habitList.get(position))) {
                    selectedList.remove(habitList.get(position));
                } else {
                    selectedList.add(habitList.get(position));
                }
                countTotal.setText(selectedList.size() + "");
                mAdapter.setData(selectedList);
                set.clear();
                for (int i = 0; i < selectedList.size(); i++) {
                    set.add(i);
                }
                mAdapter.setSelectedList(set);
                return true;
            }
        });
        sportAdapter = new TagAdapter<Secondlevelbean>(sportList) {
            @Override
            public View getView(FlowLayout parent, int position, Secondlevelbean o) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_textview, tagsSports, false);
                tv.setText(o.dictName);
                return tv;
            }
        };
        tagsSports.setAdapter(sportAdapter);
        tagsSports.setOnSelectListener(selectPosSet -> countSports.setText(selectPosSet.size() + ""));
        tagsSports.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same toggle as the description group, applied to sportList positions.
                if (selectedList.contains(sportList.get(position))) {
                    selectedList.remove(sportList.get(position));
                } else {
                    selectedList.add(sportList.get(position));
                }
                countTotal.setText(selectedList.size() + "");
                mAdapter.setData(selectedList);
                set.clear();
                for (int i = 0; i < selectedList.size(); i++) {
                    set.add(i);
                }
                mAdapter.setSelectedList(set);
                return true;
            }
        });

        // For each passed tag, every entry in every group with the same dictName is added to
        // selectedList and its position recorded. For example, a passed "Running" that is at
        // sportList position 2 adds that entry and puts 2 in sportset. A name found in two groups
        // is added once per group.
        for (int i = 0; i < choosedList.size(); i++) {
            for (int j = 0; j < descList.size(); j++) {
                if (choosedList.get(i).dictName.equals(descList.get(j).dictName)) {
                    selectedList.add(descList.get(j));
                    descset.add(j);
                }
            }
            for (int j = 0; j < habitList.size(); j++) {
                if (choosedList.get(i).dictName.equals(habitList.get(j).dictName)) {
                    selectedList.add(habitList.get(j));
                    habitset.add(j);
                }
            }
            for (int j = 0; j < sportList.size(); j++) {
                if (choosedList.get(i).dictName.equals(sportList.get(j).dictName)) {
                    selectedList.add(sportList.get(j));
                    sportset.add(j);
                }
            }
        }
        // Counts start from the name matches, not from the size of choosedList, so passed tags
        // missing from the dictionary are not counted here.
        countDesc.setText(descset.size() + "");
        countHabit.setText(habitset.size() + "");
        countSports.setText(sportset.size() + "");
        // Preselecting these positions makes the group chips match selectedList, so later toggles
        // start from a consistent state.
        tagAdapter.setSelectedList(descset);
        habitAdapter.setSelectedList(habitset);
        sportAdapter.setSelectedList(sportset);

    }

    public void commit() {
        // The ids are joined with "-" and no trailing separator: ids 4, 9 and 12 give "4-9-12",
        // and an empty selection sends "".
        String ids = "";
        if (selectedList.size() > 0) {
            for (int i = 0; i < selectedList.size() - 1; i++) {
                ids += selectedList.get(i).id + "-";
            }
            ids += selectedList.get(selectedList.size() - 1).id;
        }
        //请求参数
        HashMap<String, Object> params = new LinkedHashMap<>();
        params.put("tagsDictIds", ids);

        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(params))
                .mServices
                .editTags(params)
                .map(new HttpResultFunc())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        ToastUtils.showTip("温馨提示", "提交成功", 0);
                        finish();
                    }

                    @Override
                    protected void _onError(String error) {
                        ToastUtils.showTip("温馨提示", "".equals(error) ? "提交失败" : error, 0);
                    }
                });
        // The subscription is handed to mRxManager so it is held with the activity's other
        // requests.
        mRxManager.add(subscription);
    }
}
