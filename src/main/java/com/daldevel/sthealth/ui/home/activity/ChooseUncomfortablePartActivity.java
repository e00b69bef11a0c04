/*
 * Lets the user build a list of uncomfortable body parts from a three-level hierarchy loaded
 * through MedicalDataRepository. The first level is shown as tags, the second as horizontal tabs
 * and the third as tags again, with two seek bars for degree and duration. The indices firstpos,
 * secondpos and thirdpos point into datas, secondData and thirdData. Picking a higher level
 * reloads the levels below it and resets their positions and the seek bars. Adding an entry
 * prepends a description string and a SeeDrBean to two parallel lists, which are mirrored into
 * AppConfig, returned on back and required before moving to ChooseFourSymptomActivity.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.cache.MedicalDataRepository;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.util.DensityUtils;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.flowlayout.FlowLayout;
import com.daldevel.sthealth.commonwidget.flowlayout.TagAdapter;
import com.daldevel.sthealth.commonwidget.flowlayout.TagFlowLayout;
import com.daldevel.sthealth.model.net.bean.Secondlevelbean;
import com.daldevel.sthealth.model.net.bean.SeeDrBean;
import com.daldevel.sthealth.model.net.bean.Thirdlevelbeans;
import com.daldevel.sthealth.model.net.bean.ThreeLevelBean;
import com.daldevel.sthealth.ui.adapter.HorizontalTabsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Description 不适部位选择
 */
public class ChooseUncomfortablePartActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    /**
     * Full tree from the repository; secondData and thirdData are the children lists of the
     * currently selected first and second level.
     */
    private List<ThreeLevelBean> datas;
    private List<Secondlevelbean> secondData;
    private List<Thirdlevelbeans> thirdData;
    @BindView(R.id.ll_root)
    LinearLayout root;
    @BindView(R.id.tags_first)
    TagFlowLayout tagsFirst;
    @BindView(R.id.tags_third)
    TagFlowLayout tagsThird;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.seekbar_degree)
    SeekBar seekbarDegree;
    @BindView(R.id.seekbar_duration)
    SeekBar seekbarDuration;
    @BindView(R.id.uncomfortablepart)
    LinearLayout uncomfortablepart;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.btn_add)
    Button btnAdd;
    /**
     * Labels picked by dividing each seek bar's range into equal bands, one band per entry; degree
     * and duration start at each array's first label.
     */
    private String[] degreeArr = {"轻微","中等","严重"};
    private String[] durationArr = {"一月以内","半年以内","一年以内","一年以上"};
    private String degree = "轻微";
    private String duration = "一月以内";
    private HorizontalTabsAdapter tabsAdapter;
    private TagAdapter<ThreeLevelBean> mFirstAdapter;
    private TagAdapter<Thirdlevelbeans> mThirdAdapter;
    /**
     * Kept parallel with illnessParts: index i of descList describes index i of illnessParts,
     * because both are only prepended or removed together.
     */
    private ArrayList<String> descList = new ArrayList<>();
    private ArrayList<SeeDrBean> illnessParts = new ArrayList<>();
    private Integer firstpos = 0;
    private Integer secondpos = 0;
    private Integer thirdpos = 0;
    /**
     * False while a delete animation runs, so a second delete cannot start until the first has
     * removed its entry.
     */
    private boolean isFinished = true;

    @Override
    public int getLayoutId() {
        return R.layout.act_uncomfortablepart;
    }

    @Override
    public void initView() {
        ntb.setTitleText("不适部位选择");
        // Restores entries added earlier in the session, which onClick stores in AppConfig, and
        // redraws their rows.
        if (AppConfig.illnessParts != null){
            ArrayList<SeeDrBean> illnessParts = AppConfig.illnessParts;
            this.illnessParts.addAll(illnessParts);
        }
        if (AppConfig.illnessDesc != null){
            ArrayList<String> illnessDesc = AppConfig.illnessDesc;
            descList.addAll(illnessDesc);
            addView(descList);
        }

        // Starts empty; setSecondData fills it once the tree is loaded.
        tabsAdapter = new HorizontalTabsAdapter(mContext,new ArrayList<Secondlevelbean>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(tabsAdapter);
        tabsAdapter.setOnItemClickListener(new HorizontalTabsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Move two tabs past the clicked one in the direction of travel so neighbours stay visible
                if(secondData.size() >= position + 2 && position > HorizontalTabsAdapter.select_item){
                    // Example: with select_item 3, clicking tab 5 scrolls to tab 7 if secondData
                    // has at least 7 items.
                    mRecyclerView.smoothScrollToPosition(position + 2);
                }else if(position - 2 >= 0 && position < HorizontalTabsAdapter.select_item){
                    mRecyclerView.smoothScrollToPosition(position - 2);
                }else{
                    mRecyclerView.smoothScrollToPosition(position);
                }
                // The third level is reloaded only when a different tab is clicked, so clicking
                // the current tab keeps the chosen third-level tag.
                if (secondpos != position){
                    secondpos = position;
                    setThirdData(secondpos);
                }
            }
        });
        seekbarDegree.setOnSeekBarChangeListener(this);
        seekbarDuration.setOnSeekBarChangeListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        MedicalDataRepository.loadIllnessParts(mContext, new BaseCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The selection area and buttons become visible only after the data arrives.
                root.setVisibility(android.view.View.VISIBLE);
                btnAdd.setVisibility(android.view.View.VISIBLE);
                llBtn.setVisibility(android.view.View.VISIBLE);
                datas = (ArrayList<ThreeLevelBean>) obj;
                // Order matters: setThirdData reads secondData, which setSecondData sets. An empty
                // list leaves every level empty.
                if (datas.size()>0){
                    setFirseData();
                    setSecondData(0);
                    setThirdData(0);
                }
            }

            @Override
            public void onFail(Object fail) {
                String error = fail.toString();
                // An empty error text falls back to the generic failure message.
                ToastUtils.show("温馨提示","".equals(error)?"获取数据失败":error, 0);
            }
        });
    }

    /**
     * Builds the first-level tag adapter and its listeners on the first call; later calls only
     * swap in the new data and select index 0.
     */
    private void setFirseData() {
        if (mFirstAdapter == null){
            mFirstAdapter = new TagAdapter<ThreeLevelBean>(datas) {
                @Override
                public View getView(FlowLayout parent, int position, ThreeLevelBean co) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_textview,
                            tagsFirst, false);
                    tv.setText(co.dictName);
                    return tv;
                }
            };
            tagsFirst.setAdapter(mFirstAdapter);
            tagsFirst.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Re-applies the current selection when the tag that is already selected is
                    // tapped.
                    if (firstpos == position){
                        mFirstAdapter.setSelectedList(firstpos);
                    }
                    return true;
                }
            });
            tagsFirst.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // Any newly selected index that differs from firstpos reloads the second level
                    // for it and the third level from its first tab.
                    for (Integer firstpos : selectPosSet) {
                        if (ChooseUncomfortablePartActivity.this.firstpos != firstpos){
                            ChooseUncomfortablePartActivity.this.firstpos = firstpos;
                            setSecondData(ChooseUncomfortablePartActivity.this.firstpos);
                            setThirdData(0);
                        }
                    }
                    // Every first-level selection change sets both seek bars back to the start.
                    resetProgress();
                }
            });
            mFirstAdapter.setSelectedList(firstpos);
        }else {
            mFirstAdapter.setData(datas);
            mFirstAdapter.setSelectedList(0);
        }
    }

    /**
     * Resets the lower positions to 0 and sets the adapter's select_item to 0 so the tab state
     * matches secondpos.
     */
    private void setSecondData(int position) {
        secondpos = 0;
        thirdpos = 0;
        secondData = datas.get(position).children;
        tabsAdapter.select_item = 0;
        tabsAdapter.setList(secondData);
    }

    /**
     * Loads the third-level tags for second-level tab position. A null or empty children list
     * hides the tags, and btn_add then refuses to add anything.
     */
    private void setThirdData(int position) {
        resetProgress();
        thirdpos = 0;
        thirdData = secondData.get(position).children;
        if (thirdData!=null && thirdData.size() >0){
            tagsThird.setVisibility(android.view.View.VISIBLE);
            if (mThirdAdapter ==null){
                mThirdAdapter = new TagAdapter<Thirdlevelbeans>(thirdData) {
                    @Override
                    public View getView(FlowLayout parent, int position, Thirdlevelbeans co) {
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_textview,
                                tagsThird, false);
                        tv.setText(co.dictName);
                        return tv;
                    }
                };
                tagsThird.setAdapter(mThirdAdapter);
                tagsThird.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        if (thirdpos == position){
                            mThirdAdapter.setSelectedList(thirdpos);
                        }
                        return true;
                    }
                });
                tagsThird.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // If the set holds more than one index, the last one iterated becomes
                        // thirdpos.
                        for (Integer thirdpos : selectPosSet) {
                            ChooseUncomfortablePartActivity.this.thirdpos = thirdpos;
                        }
                        mThirdAdapter.setSelectedList(thirdpos);
                        resetProgress();
                    }
                });
                mThirdAdapter.setSelectedList(thirdpos);
            }else {
                mThirdAdapter.setData(thirdData);
                mThirdAdapter.setSelectedList(0);
            }
        }else {
            tagsThird.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress to a label: the last band whose lower bound progress reaches wins. Example
        // with a maximum of 100: degree bounds are 0, 33 and 66, so progress 50 picks
        // degreeArr[1]; duration bounds are 0, 25, 50 and 75.
        switch (seekBar.getId()){
            case R.id.seekbar_degree:
                for (int i = 0; i < degreeArr.length; i++) {
                    if (progress >= seekbarDegree.getMax()*i/degreeArr.length){
                        degree = degreeArr[i];
                        tvDegree.setText(degree);
                    }
                }
                break;
            case R.id.seekbar_duration:
                for (int i = 0; i < durationArr.length; i++) {
                    if (progress >= seekbarDuration.getMax()*i/durationArr.length){
                        duration = durationArr[i];
                        tvDuration.setText(duration);
                    }
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Setting progress calls onProgressChanged, which sets degree and duration back to their first
     * labels.
     */
    public void resetProgress(){
        seekbarDuration.setProgress(0);
        seekbarDegree.setProgress(0);
    }

    @OnClick({R.id.btn_add, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Nothing can be added while the current second-level tab has no third-level
                // items.
                if (thirdData == null || thirdData.size() == 0){
                    ToastUtils.show("温馨提示","请选择不适部位", 0);
                    break;
                }
                boolean flag = false;
                // An entry counts as a duplicate when its "id" value equals the selected
                // third-level id.
                for (int i = 0; i < illnessParts.size(); i++) {
                    if (illnessParts.get(i).illnessPart.get("id").equals(thirdData.get(thirdpos).id)){
                        flag = true;
                    }
                }
                if (!flag){
                    String desc ;
                    // Joins the three level names, then degree and duration, with "-", e.g.
                    // "A-B-C-" followed by degree and duration.
                    desc = datas.get(firstpos).dictName + "-" + secondData.get(secondpos).dictName+"-"+ thirdData.get(thirdpos).dictName +"-"+ degree +"-"+ duration;
                    SeeDrBean bean = new SeeDrBean();
                    bean.illnessPart = new HashMap<>();
                    bean.illnessPart.put("id",thirdData.get(thirdpos).id);
                    // Stores the raw progress plus 30, so progress 0 is saved as 30.
                    bean.duration = seekbarDuration.getProgress()+30;
                    bean.degree = seekbarDegree.getProgress()+30;
                    // Both lists are prepended so their indices stay aligned for the delete
                    // handlers in addView.
                    descList.add(0,desc);
                    addView(descList);
                    illnessParts.add(0,bean);
                }else {
                    ToastUtils.show("温馨提示","不能重复添加", 0);
                }
                // Publishes the lists to AppConfig after every add attempt, duplicate or not, so
                // initView can restore them.
                AppConfig.illnessDesc = descList;
                AppConfig.illnessParts = illnessParts;
                resetProgress();
                break;
            case R.id.btn_next:
                // Moving on requires at least one added part.
                if (illnessParts.size() == 0){
                    ToastUtils.show("温馨提示","请选择不适部位", 0);
                }else {
                    Intent intent = new Intent(mContext, ChooseFourSymptomActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Returns both lists to the caller with RESULT_OK whenever back is pressed, including when
        // they are empty.
        Intent intent = new Intent();
        intent.putExtra("choosedpart",illnessParts);
        intent.putExtra("choosedpartStr",descList);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Rebuilds one row per description. The newest row, at index 0, uses a larger text size, and
     * each row's delete button removes its own index.
     */
    public void addView(final ArrayList<String> data){
        uncomfortablepart.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_symptoms,null);
            final TextView tv_symptom = (TextView) view.findViewById(R.id.tv_symptom);
            FrameLayout iv_delete = (FrameLayout) view.findViewById(R.id.iv_delete);
            uncomfortablepart.addView(view);
            uncomfortablepart.setVisibility(View.VISIBLE);
            if (i == 0){
                tv_symptom.setTextSize(16);
            }else {
                tv_symptom.setTextSize(14);
            }
            tv_symptom.setText(data.get(i));
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap is ignored while another row is still sliding out.
                    if (isFinished && data.size() >= 1){
                        isFinished = false;
                        // Slides the row 360dp to the left over 500 ms before removing it.
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(uncomfortablepart.getChildAt(index), "translationX", 0, -DensityUtils.dp2px(360f));
                        animator1.setDuration(500).start();
                        animator1.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                isFinished = true;
                                // Removing the same index from both lists keeps them parallel.
                                // Rebuilding the rows gives each remaining delete button its new
                                // index.
                                data.remove(index);
                                illnessParts.remove(index);
                                addView(data);
                            }
                        });
                    }
                }
            });
        }
    }
}
