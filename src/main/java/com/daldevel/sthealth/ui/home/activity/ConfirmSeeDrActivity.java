/*
 * Shows the consultation details gathered on earlier screens so the user can confirm them, then
 * submits them to the server. initView copies the Intent extras into fields and fills the
 * read-only views. The confirm button does not submit straight away. It asks the presenter for the
 * remaining visit count, and getVisitTimesSuccess then either warns the user, offers a purchase,
 * or opens a confirm dialog whose confirm action calls commit. commit uploads any new local images
 * first, and commitdata then posts the nested visit map. The ids list is shared along this path:
 * initView seeds it with already uploaded image ids, and the upload callback appends the new ones.
 * On success the shared AppConfig draft is cleared, the earlier flow screens are finished and the
 * message detail screen opens.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.cache.ImageUploader;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baseapp.AppManager;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.DateUtils;
import com.daldevel.sthealth.util.PreferenceUtil;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.BottomSheetDialog;
import com.daldevel.sthealth.model.dao.bean.CombosBean;
import com.daldevel.sthealth.model.net.bean.ClinicBean;
import com.daldevel.sthealth.model.net.bean.ComboVisitTimesBeans;
import com.daldevel.sthealth.model.net.bean.DetailBean;
import com.daldevel.sthealth.model.net.bean.ExtraVisitTimesBeans;
import com.daldevel.sthealth.model.net.bean.ImagesBean;
import com.daldevel.sthealth.model.net.bean.MyCombos;
import com.daldevel.sthealth.model.net.bean.OrderBean;
import com.daldevel.sthealth.model.net.bean.SeeDrBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ShowNativeImgAdapter;
import com.daldevel.sthealth.ui.health.activity.LifeDataActivity;
import com.daldevel.sthealth.ui.main.activity.WebViewActivity;
import com.daldevel.sthealth.ui.zone.activity.MessageDetailActivity;
import com.daldevel.sthealth.ui.zone.activity.MyVipActivity;
import com.daldevel.sthealth.ui.zone.activity.PayActivity;
import com.daldevel.sthealth.ui.zone.contract.MyVipContract;
import com.daldevel.sthealth.ui.zone.model.MyVipModel;
import com.daldevel.sthealth.ui.zone.presenter.MyVipPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Implements MyVipContract.View so the presenter can report back to this screen. Only
 * getVisitTimesSuccess and buySuccess act on the results; the other callbacks are empty.
 */
public class ConfirmSeeDrActivity extends BaseActivity<MyVipPresenter, MyVipModel> implements MyVipContract.View {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.healthdata)
    LinearLayout healthdata;
    @BindView(R.id.symptoms)
    LinearLayout symptoms;
    @BindView(R.id.ll_diseasedesc)
    LinearLayout llDiseasedesc;
    @BindView(R.id.ll_programdesc)
    LinearLayout llProframdesc;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_pregnancy)
    TextView tvPregnancy;
    @BindView(R.id.tv_img)
    TextView tvImg;
    @BindView(R.id.ll_pregnancy)
    LinearLayout llPregnancy;
    @BindView(R.id.tv_lactation)
    TextView tvLactation;
    @BindView(R.id.ll_lactation)
    LinearLayout llLactation;
    @BindView(R.id.tv_process)
    TextView tvProcess;
    @BindView(R.id.ll_drugstore)
    LinearLayout llDrugstore;
    @BindView(R.id.tv_drugstore)
    TextView tvDrugstore;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.uncomfortablepart)
    LinearLayout uncomfortablepart;
    @BindView(R.id.tv_height)
    TextView height;
    @BindView(R.id.tv_weight)
    TextView weight;

    private ShowNativeImgAdapter mAdapter;
    private String desc = "";
    /**
     * initView overwrites these defaults with the string extras. "1" is shown as the negative
     * answer, and the value is sent unchanged in commitdata.
     */
    private String pregnancy = "1";
    private String lactation = "1";
    private DetailBean process;
    private ArrayList<SeeDrBean> illnessParts;
    private ArrayList<SeeDrBean> fourSymptom;
    /**
     * Taken from the "data" extra and sent as visitIllnessParts.
     */
    private ArrayList<SeeDrBean> illnessList;
    private ArrayList<String> illnessDesc;
    private ArrayList<String> fourSymptomDesc;
    private ArrayList<String> diseaseDesc;
    private ArrayList<String> programdesc;
    /**
     * Local image paths shown in the grid. Before uploading, commit removes from this list any
     * path already recorded in images.
     */
    private ArrayList<String> nativePaths;
    /**
     * Paths already uploaded. The upload callback appends the paths it has just sent, so a retry
     * does not upload them again.
     */
    private ArrayList<String> images;
    /**
     * Images uploaded before this screen opened. Their ids seed ids in initView.
     */
    private List<ImagesBean> visitInfoUrls;
    private ClinicBean drugstore;
    private int visittimes;


    @Override
    public void initPresenter() {
        // Must connect the presenter to this view and model before any click reaches mPresenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_confirmseedr;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("问道资料确认");
        ntb.setLeftTitle("修改");
        // The pregnancy and lactation rows appear only when the stored gender equals the female
        // value; otherwise both are hidden.
        if (AppConfig.userInfo.gender.equals("女")) {
            llPregnancy.setVisibility(View.VISIBLE);
            llLactation.setVisibility(View.VISIBLE);
        } else {
            llPregnancy.setVisibility(View.GONE);
            llLactation.setVisibility(View.GONE);
        }
        // The extra keys must match the ones the calling screen uses. A missing string extra
        // yields null.
        desc = getIntent().getStringExtra("desc");
        pregnancy = getIntent().getStringExtra("pregnancy");
        lactation = getIntent().getStringExtra("lactation");
        process = (DetailBean) getIntent().getSerializableExtra("process");
        illnessParts = (ArrayList<SeeDrBean>) getIntent().getSerializableExtra("illnessParts");
        fourSymptom = (ArrayList<SeeDrBean>) getIntent().getSerializableExtra("fourSymptoms");
        illnessList = (ArrayList<SeeDrBean>) getIntent().getSerializableExtra("data");
        illnessDesc = (ArrayList<String>) getIntent().getSerializableExtra("illnessdesc");
        fourSymptomDesc = (ArrayList<String>) getIntent().getSerializableExtra("fourSymptomdesc");
        diseaseDesc = (ArrayList<String>) getIntent().getSerializableExtra("diseasedesc");
        programdesc = (ArrayList<String>) getIntent().getSerializableExtra("programdesc");
        nativePaths = (ArrayList<String>) getIntent().getSerializableExtra("nativepath");
        images = (ArrayList<String>) getIntent().getSerializableExtra("image");
        visitInfoUrls = (List<ImagesBean>) getIntent().getSerializableExtra("imageurls");
        drugstore = (ClinicBean) getIntent().getSerializableExtra("drugstore");
        // The unit text is for display only; commitdata reads the raw extras again for the numeric
        // values.
        height.setText(getIntent().getStringExtra("height") + "cm");
        weight.setText(getIntent().getStringExtra("weight") + "公斤");

        // The caller must pass "process": its name here and its id in commitdata are read without
        // a null check.
        tvProcess.setText(process.name);
        // The drugstore row is hidden when there is no drugstore or its id is 0. commitdata uses
        // the same test to decide whether to send one.
        if (drugstore == null || drugstore.id == 0) {
            llDrugstore.setVisibility(View.GONE);
        } else {
            tvDrugstore.setText(drugstore.name);
        }

        // Already uploaded images are sent again as resource ids, together with any ids produced
        // by new uploads in commit.
        if (visitInfoUrls != null && visitInfoUrls.size() > 0) {
            for (int i = 0; i < visitInfoUrls.size(); i++) {
                ids.add(visitInfoUrls.get(i).id);
            }
        }
        // An empty description shows a placeholder text instead of a blank line.
        if ("".equals(desc)) {
            tvDesc.setText("无");
        } else {
            tvDesc.setText(desc);
        }
        // nativePaths must be non-null here. An empty list replaces the image label with the
        // "none" text and hides the grid.
        if (nativePaths.size() == 0) {
            tvImg.setText("上传的图片：无");
            mRecyclerView.setVisibility(View.GONE);
        }
        // Only the exact string "1" shows the negative label; any other value, including null,
        // shows the affirmative one.
        tvPregnancy.setText("1".equals(pregnancy) ? "否" : "是");
        tvLactation.setText("1".equals(lactation) ? "否" : "是");

        // Each call leaves its container unchanged when the list is null or empty.
        addView(uncomfortablepart, illnessDesc);
        addView(symptoms, fourSymptomDesc);
        addView(llDiseasedesc, diseaseDesc);
        addView(llProframdesc, programdesc);

        String current = DateUtils.getCurrentDate();
        // Keeps the first ten characters of the current date string. This needs getCurrentDate to
        // return at least ten characters.
        tvTime.setText("问道资料生成时间:" + current.substring(0, 10));

        // Images are shown in a four-column vertical staggered grid.
        if (nativePaths != null && nativePaths.size() > 0) {
            mAdapter = new ShowNativeImgAdapter(mContext, nativePaths, false);
            StaggeredGridLayoutManager mLayoutManager =
                    new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }
    }


    @Override
    public void showMsg(String msg) {
        // An empty message is replaced by a generic request-failed text.
        ToastUtils.showToast("温馨提示", "".equals(msg) ? "请求失败" : msg, 0);
    }

    /**
     * Resource ids sent as resourceIds in commitdata. initView and the upload callback add to this
     * list.
     */
    ArrayList<Integer> ids = new ArrayList<>();

    /**
     * Disables the button to block a second submission while one is in flight. Only the failure
     * paths enable it again.
     */
    private void commit() {
        btnConfirm.setEnabled(false);

        // Removes paths that are already uploaded. Example: nativePaths [a,b,c] with images [a]
        // leaves [b,c] to upload.
        if (nativePaths.size() > 0 && images!= null && images.size() > 0){
            nativePaths.removeAll(images);
        }

        // The upload is asynchronous, so commitdata runs only inside onSuccess. With nothing to
        // upload, it runs at once with the existing ids.
        if (nativePaths.size() > 0) {
            ImageUploader.upload(mContext, "visitInfo", nativePaths, new BaseCallback() {
                @Override
                public void onSuccess(Object o) {
                    // Assumes the uploader passes back a List<ImagesBean> and keeps only each
                    // entry's id.
                    List<ImagesBean> list = (List<ImagesBean>) o;
                    for (int i = 0; i < list.size(); i++) {
                        ids.add(list.get(i).id);
                    }
                    if (images == null) {
                        images = new ArrayList<>();
                    }
                    // Marks the uploaded paths as done. If the save then fails and the user
                    // retries, removeAll empties nativePaths and the existing ids are reused
                    // without a second upload.
                    images.addAll(nativePaths);
                    commitdata(ids);
                }

                @Override
                public void onFail(Object o) {
                    // Enabled again so the user can retry after a failed upload.
                    btnConfirm.setEnabled(true);
                    String msg = o.toString();
                    ToastUtils.showToast("温馨提示", "".equals(msg) ? "图片上传失败" : msg, 0);
                }
            });
        } else {
            commitdata(ids);
        }
    }

    /**
     * Builds {visitInfo:{medicineProcess:{id}, visitIllnessParts, visitDesc, pregnancy, lactation,
     * resourceIds, drugstore?}, userShapes:[...]}. LinkedHashMap keeps the keys in insertion order
     * when Gson serializes them.
     */
    public void commitdata(ArrayList<Integer> ids){
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        LinkedHashMap<String, Object> vlMap = new LinkedHashMap<>();
        LinkedHashMap<String, Object> dsMap = new LinkedHashMap<>();
        dsMap.put("id", process.id);
        vlMap.put("medicineProcess", dsMap);
        vlMap.put("visitIllnessParts", illnessList);
        vlMap.put("visitDesc", desc);
        vlMap.put("pregnancy", pregnancy);
        vlMap.put("lactation", lactation);
        vlMap.put("resourceIds", ids);

        // Each shape entry pairs a code with a raw value: code "1" carries the height extra and
        // code "2" the weight extra.
        List<Map<String,String>> userShape = new ArrayList<>();
        Map<String,String> map2 = new HashMap<>();
        map2.put("shape","1");
        map2.put("shapeValue", getIntent().getStringExtra("height"));
        Map<String,String> map3 = new HashMap<>();
        map3.put("shape","2");
        map3.put("shapeValue", getIntent().getStringExtra("weight"));
        userShape.add(map2);
        userShape.add(map3);
        // A drugstore is sent only when it exists and its id is non-zero, matching the visibility
        // rule in initView.
        if (drugstore!= null && drugstore.id != 0){
            LinkedHashMap<String, Object> dMap = new LinkedHashMap<>();
            dMap.put("id",drugstore.id);
            vlMap.put("drugstore",dMap);
        }
        map.put("visitInfo", vlMap);
        map.put("userShapes",userShape);

        // The map is serialized to JSON with HTML escaping disabled and handed to
        // RetrofitManager.getInstance, and the same map is the saveVisitInfo body. HttpResultFunc
        // reduces the response to the Integer that identifies the new record.
        Subscription subscription = RetrofitManager.getInstance(new GsonBuilder().disableHtmlEscaping().create().toJson(map)).mServices.saveVisitInfo(map)
                .map(new HttpResultFunc<Integer>())
                .compose(RxSchedulers.<Integer> io_main())
                .subscribe(new RxSubscriber<Integer>(mContext) {
                    @Override
                    protected void _onNext(Integer integer) {
                        // Clears the shared draft fields so the next inquiry starts empty.
                        AppConfig.illnessParts = null;
                        AppConfig.illnessDesc = null;
                        AppConfig.fourSymptom = null;
                        AppConfig.fourSymptomDesc = null;
                        AppConfig.process = null;

                        // Finishes the screens of the inquiry flow, and any open detail screens,
                        // so Back cannot return into the submitted flow.
                        AppManager.getAppManager().finishActivity(InquiryActivity.class);
                        AppManager.getAppManager().finishActivity(InquirySupplementActivity.class);
                        AppManager.getAppManager().finishActivity(ChooseDiseaseActivity.class);
                        AppManager.getAppManager().finishActivity(ChooseProgramActivity.class);
                        AppManager.getAppManager().finishActivity(ChooseFourSymptomActivity.class);
                        AppManager.getAppManager().finishActivity(ChooseUncomfortablePartActivity.class);
                        AppManager.getAppManager().finishActivity(MessageDetailActivity.class);
                        AppManager.getAppManager().finishActivity(SeeDrDetailActivity.class);

                        // Removes the stored draft preference whose key is the user id followed by
                        // "illness".
                        PreferenceUtil.removePreference(ConfirmSeeDrActivity.this.mContext, AppConfig.userInfo.userId + "illness");

                        Intent intent = new Intent(ConfirmSeeDrActivity.this.mContext, MessageDetailActivity.class);
                        // The server's returned integer selects which message detail to open.
                        intent.putExtra("id", integer.intValue());
                        startActivity(intent);

                        // Finishes this screen only after the next activity has been started.
                        AppManager.getAppManager().finishActivity(ConfirmSeeDrActivity.class);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Enabled again so the user can resubmit after a failed save.
                        btnConfirm.setEnabled(true);
                        ToastUtils.showToast("温馨提示", "".equals(message) ? "提交失败" : message, 0);
                    }
                });
        // Registered with mRxManager, which holds this screen's subscriptions.
        mRxManager.add(subscription);
    }


    /**
     * Confirm only requests the visit count. The real decision happens when the presenter answers
     * through getVisitTimesSuccess.
     */
    @OnClick({R.id.healthdata,R.id.tv_agreement, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.healthdata:
                startActivity(LifeDataActivity.class);
                break;
            case R.id.btn_confirm:
                mPresenter.getVisitTimes();
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // Opens the disclaimer page in WebViewActivity, passing its address and title as
                // extras.
                intent.putExtra("url", "http://www.vendor.example/agreement/html/disclaimer.html");
                intent.putExtra("title", "免责声明");
                startActivity(intent);
                break;
        }
    }

    /**
     * Required by the contract; this screen does not load combos.
     */
    @Override
    public void getCombosSuccess(CombosBean data) {

    }

    @Override
    public void getMyCombosSuccess(MyCombos myCombos) {

    }

    /**
     * Checks run in this order. An unchecked disclaimer box gives only a reminder toast. A count
     * of 0 for a "share_vip" member gives a used-up toast, and 0 for anyone else opens the
     * purchase sheet. Any other count opens the confirm dialog; for example, allVisitTime 3 puts 3
     * in the message.
     */
    @Override
    public void getVisitTimesSuccess(ComboVisitTimesBeans data) {
        visittimes = data.allVisitTime;
        if (checkbox.isChecked()) {
            if (visittimes == 0) {
                if ("share_vip".equals(AppConfig.userInfo.memberType)) { //共享vip 问道次数为 0时提示问道次数已使用完
                    ToastUtils.showToast("温馨提示", "问诊次数已使用完", 0);
                } else {
                    initDialog();
                }
            } else {
                // The remaining count is wrapped in a font tag carrying a colour inside the dialog
                // text.
                String str = "确定后无法取消和修改,并减少会员相应的问询次数,当前剩余次数为："+"<font color = '#f27d62'>"+(visittimes)+"</font>"+"次。";
                ConfirmDialog dialog = new ConfirmDialog(mContext,str ,"取消","确定请求");
                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        commit();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            }
        } else {
            ToastUtils.showToast("温馨提示", "请阅读并同意《安康免责声明》", 0);
        }
    }

    @Override
    public void queryTimesListSuccess(List<ExtraVisitTimesBeans> list) {

    }

    /**
     * A completed purchase order opens PayActivity with the order as an extra.
     */
    @Override
    public void buySuccess(OrderBean data) {
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("order",data);
        startActivity(intent);
    }

    /**
     * Item 0 is only a header and does nothing. Item 1 buys a single visit through the presenter,
     * and item 2 opens MyVipActivity.
     */
    private void initDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add("（问道次数不足,请购买）");
        list.add("购买一次");
        list.add("购买多次");
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, list);
        dialog.setListener(new BottomSheetDialog.OnItemSelectListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 1) {
                    mPresenter.buyVisitTimes(1);
                } else if (position == 2) {
                    startActivity(MyVipActivity.class);
                }
            }
        });
        dialog.show();
    }

    /**
     * Replaces the container's children with one read-only row per string, hiding each row's
     * delete icon.
     */
    public void addView(LinearLayout view, ArrayList<String> strings) {
        if (strings != null && strings.size() > 0) {
            view.removeAllViews();
            for (int i = 0; i < strings.size(); i++) {
                // Inflating with a null parent means the item root's layout attributes are not
                // applied as layout params.
                LinearLayout inflate = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_symptoms, null);
                TextView textView = (TextView) inflate.findViewById(R.id.tv_symptom);
                View imageView = inflate.findViewById(R.id.iv_delete);
                imageView.setVisibility(View.GONE);
                view.addView(inflate);
                textView.setText(strings.get(i));
            }
        }
    }

    /**
     * When the adapter's image viewer is showing, Back closes it. Otherwise it falls through to
     * the normal Back handling.
     */
    @Override
    public void onBackPressed() {
        if (mAdapter != null && mAdapter.transferImage != null) {
            if (mAdapter.transferImage.isShown()) {
                mAdapter.transferImage.dismiss();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

}
