/*
 * Collects a medication feedback form and submits it in a single request. The launching intent
 * decides, through beOrder, whether the purchase section (time and drugstore name) is shown and
 * required, and supplies the prescription id. Two single-choice tag groups record how the medicine
 * was taken and its effect. A slider for a score only appears when the last effect option is
 * chosen. On confirm, commit builds the request body from these fields; success returns RESULT_OK
 * and closes the screen, while failure re-enables the button.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.DateUtils;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.TimePicker;
import com.daldevel.sthealth.commonwidget.flowlayout.FlowLayout;
import com.daldevel.sthealth.commonwidget.flowlayout.TagAdapter;
import com.daldevel.sthealth.commonwidget.flowlayout.TagFlowLayout;
import com.daldevel.sthealth.network.RetrofitManager;

import java.util.LinkedHashMap;
import java.util.Set;

import rx.Subscription;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_desc)
    EditText tvDesc;
    @BindView(R.id.tags_first)
    TagFlowLayout tagsFirst;
    @BindView(R.id.tags_second)
    TagFlowLayout tagsSecond;
    @BindView(R.id.ll_beorder)
    LinearLayout llBeorder;
    @BindView(R.id.ll_degree)
    LinearLayout llDegree;
    @BindView(R.id.seekbar_degree)
    SeekBar seekbarDegree;
    @BindView(R.id.tv_degree)
    TextView tvDegree;

    /**
     * Prescription id from the intent, defaulting to 0 when it is absent. It is sent nested as
     * prescription.id.
     */
    private int useid;
    private TimePicker timePicker;
    /**
     * When false, the purchase section is shown, and confirm requires both a picked time and a
     * drugstore name before it submits.
     */
    private boolean beOrder;
    /**
     * Purchase time in epoch milliseconds, held as a string. It stays null until a time is picked,
     * and the beOrder path submits without checking it.
     */
    private String buyTime;

    /**
     * A tag's index plus one is sent as useCondition, so the sent values run from 1 to 3.
     */
    private String[] firstData = {"按时定量服药", "未按时定量服药", "未服用"};
    private int firstpos = 0;
    private TagAdapter<String> mFirstAdapter;
    /**
     * A tag's index plus one is sent as curativeEffect, giving 1 to 5. Index 4 is the last entry,
     * and choosing it adds negativeValue to the request.
     */
    private String[] secondData = {"大好转", "好转", "有缓解", "无变化", "症状有加重"};
    private int secondpos = 0;
    private TagAdapter<String> mSecondAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("用药反馈");
        beOrder = getIntent().getBooleanExtra("beOrder",false);
        useid = getIntent().getIntExtra("useid",0);
        if (!beOrder) {
            llBeorder.setVisibility(View.VISIBLE);
        }
        timePicker = new TimePicker(mContext, false, new BaseCallback() {
            @Override
            public void onSuccess(Object o) {
                // The label shows only the first ten characters, which is the date part of the
                // yyyy-MM-dd HH:mm:ss text. buyTime keeps the full time, parsed with that same
                // pattern.
                tvTime.setText(o.toString().substring(0, 10));
                long time = DateUtils.parse(o.toString(), "yyyy-MM-dd HH:mm:ss").getTime();
                buyTime = time+"";
            }

            @Override
            public void onFail(Object o) {
                // onFail is the picker's report that a time later than now was chosen. buyTime and
                // the label are left as they were.
                showShortToast("选中时间大于系统当前时间,请重新选择!");
            }
        });
        setTag();
        seekbarDegree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // The expression is evaluated left to right, so the two ints are added before the
                // text is appended: progress 30 shows 50分. commit applies the same +20 offset to
                // the value it sends.
                tvDegree.setText(seekbarDegree.getProgress()+20+"分");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_confirm, R.id.ll_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (!beOrder) {
                    // tvTime is only filled by the picker, so a length of zero means no time has
                    // been picked yet.
                    if (tvTime.length() == 0) {
                        ToastUtils.show("温馨提示", "请选择时间", 0);
                    } else if (tvName.length() == 0) {
                        ToastUtils.show("温馨提示", "请输入药店名称", 0);
                    } else {
                        commit();
                    }
                } else {
                    commit();
                }
                break;
            case R.id.ll_time:
                timePicker.show();
                break;
        }

    }

    /**
     * Builds the request body in insertion order: prescription, buyTime, drugstoreName,
     * useCondition, curativeEffect and useDesc, plus negativeValue only for the last effect
     * option. It then posts the body and handles the outcome.
     */
    private void commit() {
        LinkedHashMap<String,Object> map = new LinkedHashMap<>();
        LinkedHashMap<String,Object> mapprescription = new LinkedHashMap<>();
        mapprescription.put("id", useid);

        map.put("prescription", mapprescription);
        map.put("buyTime", buyTime);
        map.put("drugstoreName", tvName.getText().toString());
        map.put("useCondition", firstpos + 1);
        map.put("curativeEffect", secondpos + 1);
        map.put("useDesc", tvDesc.getText().toString());

        if (secondpos == 4) {//症状有加重
            map.put("negativeValue", seekbarDegree.getProgress()+20);
        }

        // The button stays disabled while the request is pending, so repeated taps send nothing
        // further. Only the error path turns it back on, because success finishes the activity.
        btnConfirm.setEnabled(false);
        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map))
                .mServices.saveFeedback(map)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext) {

                    @Override
                    protected void _onNext(String s) {
                        ToastUtils.show("温馨提示", "提交成功", 0);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        btnConfirm.setEnabled(true);
                        // An empty error message is replaced by a fixed failure text.
                        ToastUtils.show("温馨提示", "".equals(message) ? "提交失败" : message, 0);
                    }
                });
        mRxManager.add(subscription);
    }


    /**
     * Fills both tag groups, selects index 0 in each, and keeps firstpos and secondpos in step
     * with the user's choice.
     */
    public void setTag() {
        mFirstAdapter = new TagAdapter<String>(firstData) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.item_tag_textview, tagsFirst, false);
                tv.setText(o);
                return tv;
            }
        };
        tagsFirst.setAdapter(mFirstAdapter);
        mFirstAdapter.setSelectedList(0);

        tagsFirst.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Clicking the tag that is already chosen passes that position to setSelectedList
                // again, so it stays marked. Returning true reports the click as handled.
                if (firstpos == position) {
                    mFirstAdapter.setSelectedList(firstpos);
                }
                return true;
            }
        });

        tagsFirst.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // firstpos takes a position from the selected set; if the set holds several, the
                // last one iterated wins. An empty set leaves firstpos unchanged.
                for (Integer pos : selectPosSet) {
                    if (firstpos != pos) {
                        firstpos = pos;
                    }
                }
            }
        });

        mSecondAdapter = new TagAdapter<String>(secondData){
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.item_tag_textview, tagsFirst, false);
                tv.setText(o);
                return tv;
            }
        };

        tagsSecond.setAdapter(mSecondAdapter);
        mSecondAdapter.setSelectedList(0);

        tagsSecond.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (secondpos == position) {
                    mSecondAdapter.setSelectedList(secondpos);
                }
                return true;
            }
        });

        tagsSecond.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                for (Integer pos : selectPosSet) {
                    if (secondpos != pos) {
                        secondpos = pos;
                        // Only index 4 shows the score slider. Moving to any other option resets
                        // progress to 0 and hides the slider, so returning to index 4 starts again
                        // at a score of 20.
                        if (secondpos==4){
                            llDegree.setVisibility(View.VISIBLE);
                        }else {
                            seekbarDegree.setProgress(0);
                            llDegree.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
}
