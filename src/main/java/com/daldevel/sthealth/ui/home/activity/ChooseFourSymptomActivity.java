/*
 * Lets the user build a list of four-diagnosis symptoms by walking a three-level catalog loaded
 * from MedicalDataRepository. A tag row shows the first level, a horizontal tab list the second
 * and a tag row the third, with two sliders for degree and duration. Picking a level reloads the
 * levels below it from index 0, and the chosen third-level item drives the description and example
 * image. The add button puts an entry into two parallel lists, descList for display text and
 * fourSymptom for the beans, which are mirrored into AppConfig so a later instance restores them
 * in initView. Back returns both lists as the activity result.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.daldevel.sthealth.util.ImageUtil2;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.flowlayout.FlowLayout;
import com.daldevel.sthealth.commonwidget.flowlayout.TagAdapter;
import com.daldevel.sthealth.commonwidget.flowlayout.TagFlowLayout;
import com.daldevel.sthealth.commonwidget.tilibrary.TransferImage;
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
 * Implements the slider listener itself; both seek bars report to onProgressChanged, which tells
 * them apart by view id.
 */
public class ChooseFourSymptomActivity extends BaseActivity implements
        SeekBar.OnSeekBarChangeListener {



    @BindView(R.id.ntb)
    NormalTitleBar ntb;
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
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_example)
    LinearLayout llExample;
    @BindView(R.id.img_example)
    ImageView imgExample;
    @BindView(R.id.tv_example)
    TextView tvExample;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.btn_add)
    Button btnAdd;

    /**
     * Labels picked by slider position: the slider range is split into equal bands, one per entry,
     * in array order.
     */
    private String[] degreeArr = {"轻微","中等","严重"};
    private String[] durationArr = {"一月以内","半年以内","一年以内","一年以上"};
    /**
     * Current labels used in the added description; they start at the first entries, matching
     * progress 0.
     */
    private String degree = "轻微";
    private String duration = "一月以内";

    /**
     * Parallel lists: index i of descList is the display text for the bean at index i of
     * fourSymptom. Adds insert at 0 in both and deletes remove the same index from both, which
     * keeps them aligned.
     */
    private ArrayList<String> descList = new ArrayList<>();
    private ArrayList<SeeDrBean> fourSymptom = new ArrayList<>();
    /**
     * Children of the selected first-level item and of the selected second-level item; thirdData
     * may be null or empty, and then the third tag row is hidden.
     */
    private List<Secondlevelbean> secondData;
    private List<Thirdlevelbeans> thirdData;
    private HorizontalTabsAdapter tabsAdapter;
    private List<ThreeLevelBean> datas;
    private TagAdapter<ThreeLevelBean> mFirstAdapter;
    private TagAdapter<Thirdlevelbeans> mThirdAdapter;
    //定义存储数据
    private Integer firstpos = 0;
    /**
     * Selected indexes into datas, secondData and thirdData; the lower indexes go back to 0
     * whenever a higher level changes.
     */
    private Integer secondpos = 0;
    private Integer thirdpos = 0;
    /**
     * Cleared while a delete animation runs, so a second delete cannot start until the first row
     * has been removed.
     */
    private boolean isFinished = true; //动画执行完成
    /**
     * Full-screen viewer opened from the example image; kept so back can close it before leaving
     * the screen.
     */
    private TransferImage transferImage;

    @Override
    public int getLayoutId() {
        return R.layout.act_sympotm;
    }

    /**
     * Back first closes an open image viewer; otherwise it finishes with RESULT_OK and both lists
     * as extras, so the caller gets the current selection even when nothing was added.
     */
    @Override
    public void onBackPressed() {
        if (transferImage != null && transferImage.isShown()) {
            transferImage.dismiss();
        } else {
            Intent intent = new Intent();
            intent.putExtra("choosedpart",fourSymptom);
            intent.putExtra("choosedpartStr",descList);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("四诊症状选择");
        // Restores entries from AppConfig so symptoms added earlier survive leaving and reopening
        // this screen; the display rows are rebuilt at once from the copied text.
        if (AppConfig.fourSymptomDesc != null) {
            ArrayList<String> fourSymptomDesc = AppConfig.fourSymptomDesc;
            descList.addAll(fourSymptomDesc);
            addView(descList);
        }
        if (AppConfig.fourSymptom != null) {
            ArrayList<SeeDrBean> fourSymptom = AppConfig.fourSymptom;
            this.fourSymptom.addAll(fourSymptom);
        }
        // Tabs start empty and are filled by setSecondData once the catalog arrives.
        tabsAdapter = new HorizontalTabsAdapter(mContext, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(tabsAdapter);
        tabsAdapter.setOnItemClickListener(new HorizontalTabsAdapter.OnItemClickListener() {
            // Scrolls two tabs past the clicked one in the direction of travel so its neighbours
            // show. Example: with 10 tabs and select_item 3, clicking 5 scrolls to 7 and clicking
            // 2 scrolls to 0; clicking the current tab scrolls to itself.
            @Override
            public void onItemClick(View view, int position) {
                //让点击的item尽量置顶
                if (secondData.size() >= position + 2 && position > tabsAdapter.select_item) {
                    //如果点击了以下面的，就先置位为下面一个
                    mRecyclerView.smoothScrollToPosition(position + 2);
                } else if (position - 2 >= 0 && position < tabsAdapter.select_item) {
                    mRecyclerView.smoothScrollToPosition(position - 2);
                } else {
                    mRecyclerView.smoothScrollToPosition(position);
                }
                // Only a change of tab reloads the third level, so tapping the current tab just
                // scrolls.
                if (secondpos != position) {
                    secondpos = position;
                    setThirdData(position);
                }
            }
        });
        seekbarDegree.setOnSeekBarChangeListener(this);
        seekbarDuration.setOnSeekBarChangeListener(this);
    }

    @Override
    public void initData() {
        // onSuccess reveals the content and the button bar, then fills the levels top-down;
        // setSecondData must run before setThirdData because the latter reads secondData. With an
        // empty result the screen is shown but stays unfilled.
        MedicalDataRepository.loadFourDiagnostic(mContext ,
                new BaseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        root.setVisibility(View.VISIBLE);
                        llBtn.setVisibility(View.VISIBLE);
                        // The callback result is cast to the list of first-level items.
                        datas = (ArrayList<ThreeLevelBean>) o;
                        if (datas.size() > 0) {
                            setFirseData();
                            setSecondData(0);
                            setThirdData(0);
                        }
                    }

                    @Override
                    public void onFail(Object o) {
                        String message = o.toString();
                        // An empty failure message is replaced by a default text.
                        ToastUtils.showTip("温馨提示", "".equals(message) ? "获取数据失败" : message, 0);
                    }
                });
    }



    /**
     * The first call creates the adapter and its listeners and selects firstpos; later calls only
     * swap in the data and mark index 0 as selected.
     */
    private void setFirseData() {
        if (mFirstAdapter == null) {
            mFirstAdapter = new TagAdapter<ThreeLevelBean>(datas) {
                @Override
                public View getView(FlowLayout parent, int position, ThreeLevelBean threeLevelBean) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_textview,
                            tagsFirst, false);
                    tv.setText(threeLevelBean.dictName);
                    return tv;
                }
            };
            tagsFirst.setAdapter(mFirstAdapter);
            //重复点击事件
            tagsFirst.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Tapping the tag that is already chosen marks it again, so the current
                    // first-level choice stays marked.
                    if (firstpos == position) {
                        mFirstAdapter.setSelectedList(firstpos);
                    }
                    return true;
                }
            });
            //对用户选择项进行处理
            tagsFirst.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // For a selected position that differs from firstpos, reloads the second level
                    // for it and the third level from its first tab.
                    for (Integer b : selectPosSet) {
                        if (firstpos != b) {
                            firstpos = b;
                            setSecondData(firstpos);
                            setThirdData(0);
                        }
                    }
                    // Sliders go back to zero on every first-level selection, even when the choice
                    // did not change.
                    resetProgress();
                }
            });
            mFirstAdapter.setSelectedList(firstpos);
        } else {
            mFirstAdapter.setData(datas);
            mFirstAdapter.setSelectedList(0);
        }
    }

    /**
     * Resets both lower indexes and the adapter's selected tab to 0 before handing over the new
     * children; pos must be a valid index into datas.
     */
    private void setSecondData(int pos) {
        secondpos = 0;
        thirdpos = 0;
        secondData = datas.get(pos).children;
        tabsAdapter.select_item = 0;
        tabsAdapter.setList(secondData);
    }

    /**
     * Reads the children of second-level item pos; when there are none the third tag row is hidden
     * and thirdData keeps that null or empty list, which makes the add button do nothing.
     */
    private void setThirdData(int pos) {
        resetProgress();
        thirdpos = 0;
        thirdData = secondData.get(pos).children;
        if (thirdData != null && thirdData.size() > 0) {
            tagsThird.setVisibility(View.VISIBLE);
            // The adapter and its listeners are built once; later calls swap in the new list,
            // select index 0 and refresh the detail for it.
            if (mThirdAdapter == null) {
                mThirdAdapter = new TagAdapter<Thirdlevelbeans>(thirdData) {
                    @Override
                    public View getView(FlowLayout parent, int position,
                                        Thirdlevelbeans thirdlevelbeans) {
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.
                                        item_tag_textview,
                                tagsThird, false);
                        tv.setText(thirdlevelbeans.dictName);
                        return tv;
                    }
                };
                tagsThird.setAdapter(mThirdAdapter);
                //重复点击事件
                tagsThird.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position,
                                              FlowLayout parent) {
                        if (thirdpos == position) {
                            mThirdAdapter.setSelectedList(thirdpos);
                        }
                        return true;
                    }
                });
                //对用户选择项进行处理
                tagsThird.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                //当选择第三项的时候，刷新备注图片等
                                for (Integer b : selectPosSet) {
                                    // Keeps the last position in the set, then marks it as the
                                    // selection before resetting the sliders and refreshing the
                                    // detail.
                                    thirdpos = b;
                                }
                                mThirdAdapter.setSelectedList(thirdpos);
                                resetProgress();
                                setDetail(thirdpos);
                            }
                        }
                );
                mThirdAdapter.setSelectedList(thirdpos);
                setDetail(thirdpos);
            } else {
                mThirdAdapter.setData(thirdData);
                mThirdAdapter.setSelectedList(0);
                setDetail(0);
            }
        } else {
            tagsThird.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the description and example image of the given third-level item, each only when its
     * field is non-null; the parameter shadows the field of the same name.
     */
    private void setDetail(int thirdpos) {
        if (thirdData.get(thirdpos).dictDesc != null) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(thirdData.get(thirdpos).dictDesc);
        } else {
            tvDesc.setVisibility(View.GONE);
        }
        if (thirdData.get(thirdpos).picUrl != null) {
            llExample.setVisibility(View.VISIBLE);
            // picUrl is remembered for the full-screen viewer; it becomes an empty string when the
            // item has no image.
            picUrl = thirdData.get(thirdpos).picUrl;
            ImageUtil2.loadRoundedImage(mContext, picUrl, imgExample, R.drawable.bg_load);
            // The caption under the image appears only when the current second-level name contains
            // 舌.
            if (secondData.get(secondpos).dictName.contains("舌")) {
                tvExample.setVisibility(View.VISIBLE);
                tvExample.setText(thirdData.get(thirdpos).dictName);
            } else {
                tvExample.setVisibility(View.GONE);
            }
        } else {
            picUrl = "";
            llExample.setVisibility(View.GONE);
        }
    }

    /**
     * Setting progress to 0 reports through onProgressChanged when the value changes, which puts
     * degree and duration back to their first labels.
     */
    public void resetProgress() {
        seekbarDuration.setProgress(0);
        seekbarDegree.setProgress(0);
    }

    /**
     * Image address of the example currently shown, handed to the full-screen viewer.
     */
    private String picUrl = "";

    @OnClick({R.id.img_example, R.id.btn_add, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Nothing to add when the current second-level item has no third level.
                if (thirdData == null || thirdData.size() == 0) {
                    break;
                }
                // Becomes true when fourSymptom already holds a bean whose illnessPart id equals
                // the chosen third-level id; in that case the add is refused with a tip.
                boolean isAddable = false;
                for (int i = 0; i < fourSymptom.size(); i++) {
                    if (fourSymptom.get(i).illnessPart.get("id")
                            .equals(thirdData.get(thirdpos).id)) {
                        isAddable = true;
                    }
                }
                if (!isAddable) {
                    // Text joins the three level names with the current degree and duration
                    // labels, separated by dashes.
                    String description = datas.get(firstpos).dictName + "-"
                            + secondData.get(secondpos).dictName + "-" + thirdData.get(thirdpos).dictName +
                            "-" + degree + "-" + duration;
                    SeeDrBean seeDrBean = new SeeDrBean();
                    seeDrBean.illnessPart = new HashMap<>();
                    seeDrBean.illnessPart.put("id", thirdData.get(thirdpos).id);
                    //取值为进度加30
                    seeDrBean.duration = seekbarDuration.getProgress() + 30;
                    seeDrBean.degree = seekbarDegree.getProgress() + 30;
                    // Both lists get the new entry at index 0, keeping them aligned and putting
                    // the newest row first.
                    descList.add(0, description);
                    addView(descList);
                    fourSymptom.add(0, seeDrBean);
                } else {
                    ToastUtils.showTip("温馨提示", "不能重复添加", 0);
                }
                // AppConfig receives the same list objects, so later changes to these lists show
                // there too; this also runs on the duplicate path.
                AppConfig.fourSymptom = fourSymptom;
                AppConfig.fourSymptomDesc = descList;
                resetProgress();
                break;
            case R.id.btn_next:
                // Moving on requires at least one added symptom.
                if (fourSymptom.size() == 0) {
                    ToastUtils.showTip("温馨提示", "请选择四诊症状", 0);
                } else {
                    startActivity(new Intent(mContext, ChooseDiseaseActivity.class));
                }
                break;
            case R.id.img_example:
                // Opens the example image full screen over a semi-transparent black background,
                // starting from imgExample; the stored instance lets back close it.
                transferImage = TransferImage.getInstance(mContext);
                new TransferImage.TransferImageBuilder(mContext)
                        .setBackgroundColor(Color.parseColor("#55000000"))
                        .setImageUrls(new String[]{picUrl})
                        .setOriginImages(new ImageView[]{imgExample})
                        .setup(transferImage)
                        .show();
                break;
        }
    }


    /**
     * Rebuilds every symptom row from data; the first row, the newest entry, gets 16sp text and
     * the rest 14sp. Each delete button captures its own index, which stays valid because the
     * whole list is rebuilt after every removal.
     */
    public void addView(final ArrayList<String> data) {
        uncomfortablepart.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int finalA = i;
            LinearLayout v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_symptoms, null);
            TextView tvSymptom = (TextView) v.findViewById(R.id.tv_symptom);
            FrameLayout ivDelete = (FrameLayout) v.findViewById(R.id.iv_delete);
            uncomfortablepart.addView(v);
            uncomfortablepart.setVisibility(View.VISIBLE);
            if (i == 0) {
                tvSymptom.setTextSize(16);
            } else {
                tvSymptom.setTextSize(14);
            }
            tvSymptom.setText(data.get(i));
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One delete at a time: isFinished blocks further taps until the slide-out
                    // ends.
                    if (isFinished && data.size() >= 1) {
                        isFinished = false;
                        // Slides the row 360dp to the left over 500 ms; the entry is removed only
                        // when the animation ends.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(uncomfortablepart
                                .getChildAt(finalA), "translationX", 0, -DensityUtils.dpToPx
                                (360));
                        animator.setDuration(500).start();
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                isFinished = true;
                                // Removes the same index from data, which is descList, and from
                                // fourSymptom, then syncs AppConfig and rebuilds the rows.
                                data.remove(finalA);
                                fourSymptom.remove(finalA);
                                AppConfig.fourSymptom = fourSymptom;
                                AppConfig.fourSymptomDesc = descList;
                                addView(data);
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Picks the last band whose start is at or below progress, with band i starting at
     * max*i/length in integer math. Example with max 100: degree bands start at 0, 33 and 66, so
     * progress 50 selects the second degree label; duration bands start at 0, 25, 50 and 75, so 80
     * selects the fourth.
     */
    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        switch (seekbar.getId()) {
            case R.id.seekbar_degree:
                for (int i = 0; i < degreeArr.length; i++) {
                    if (progress >= seekbarDegree.getMax() * i / degreeArr.length) {
                        degree = degreeArr[i];
                        tvDegree.setText(degree);
                    }
                }
                break;
            case R.id.seekbar_duration:
                for (int i = 0; i < durationArr.length; i++) {
                    if (progress >= seekbarDuration.getMax() * i / durationArr.length) {
                        duration = durationArr[i];
                        tvDuration.setText(duration);
                    }
                }
                break;
        }

    }

    /**
     * Required by the listener interface; nothing happens when dragging starts or stops.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
