/*
 * Shows and submits the user's personal health profile, covering name, gender, birth date and
 * hour, birthplace, body measurements, diet and two disease questions. initView builds the
 * pickers, the two-row yes/no adapter and the diet sheet, then asks the presenter for stored data.
 * getInfoSuccess fills the form from that data and locks fields already on record. The title bar's
 * right text runs check, which validates the form, builds a nested map and passes it to
 * mPresenter.modifyFamilyMember. birthtime, birthplaceId, hours and vegetarian are shared state,
 * written by the pickers or by loaded data and read by check.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.util.DateUtils;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;
import com.daldevel.sthealth.commonwidget.AreaPicker;
import com.daldevel.sthealth.commonwidget.TimePicker;
import com.daldevel.sthealth.commonwidget.BottomSheetDialog;
import com.daldevel.sthealth.model.net.bean.HealthyDataBean;
import com.daldevel.sthealth.model.net.bean.YesOrNoBean;
import com.daldevel.sthealth.ui.adapter.YesOrNoAdapter;
import com.daldevel.sthealth.ui.health.contract.HealthyDataContract;
import com.daldevel.sthealth.ui.health.model.HealthyDataModel;
import com.daldevel.sthealth.ui.health.presenter.HealthyDataPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料
 */

public class HealthDataActivity extends BaseActivity<HealthyDataPresenter, HealthyDataModel> implements SmoothCheckBox.OnCheckedChangeListener, HealthyDataContract.View {


    /**
     * Each view below is looked up as required by HealthDataActivity_ViewBinding, so every id must
     * exist in act_healthdata with a matching type.
     */
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.male)
    SmoothCheckBox ck_male;
    @BindView(R.id.female)
    SmoothCheckBox ck_female;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.weight)
    EditText weight;
    @BindView(R.id.tv_record1)
    TextView tvRecord1;
    @BindView(R.id.weightrecord)
    TextView weightrecord;
    @BindView(R.id.height)
    EditText height;
    @BindView(R.id.tv_record2)
    TextView tvRecord2;
    @BindView(R.id.heightrecord)
    TextView heightrecord;
    @BindView(R.id.profession)
    EditText profession;
    @BindView(R.id.et_bust)
    EditText etBust;
    @BindView(R.id.et_waist)
    EditText etWaist;
    @BindView(R.id.et_hips)
    EditText etHips;
    @BindView(R.id.birthplace)
    TextView birthplace;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_yesorno)
    TextView tvYesorno;
    @BindView(R.id.imgs)
    ImageView imgs;
    @BindView(R.id.ll_vegetarian)
    LinearLayout llVegetarian;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    private TimePicker timePicker;
    private AreaPicker optionPicker;
    /**
     * Rebuilt on every call to initializeDialog rather than reused.
     */
    private OptionsPickerView pvOptions;
    private YesOrNoAdapter mAdapter;
    private BottomSheetDialog sheetDialog;

    /**
     * Set only in check from the checkbox state, so it stays null while neither box is checked,
     * and that blocks the submit.
     */
    private String gender;//性别
    /**
     * Overwritten in check from adapter row 1 before sending, so this default is never sent.
     */
    private String hasGenetic = "1";//是否有遗传病
    /**
     * Overwritten in check from adapter row 0 before sending.
     */
    private String illness = "1";//是否有重大疾病
    /**
     * Empty means no place chosen, and check refuses to submit while empty. It is filled from the
     * AreaPicker "name/id" result or from loaded data.
     */
    private String birthplaceId = "";//出生地 id
    /**
     * Epoch milliseconds; 0 means not set and blocks the submit in check.
     */
    private long birthtime = 0;//出生时间 long
    private String vegetarian = "1";//是否为素食者 0 是 1 否
    /**
     * Cleared when loaded data has hourInputTime 1, after which tapping a filled birthday does
     * nothing.
     */
    private boolean showhour = true;//是否可选择小时
    /**
     * A non-empty value makes the birthplace field ignore taps, so a stored place cannot be
     * changed.
     */
    private String birthPlace;//从后台获取到的 出生地
    /**
     * Only its first 10 characters, the date part, are reused when an hour is picked.
     */
    private String birthShow;//从后台获取到的 出生时间
    /**
     * "HH:00" text from the hour picker or from the server; it is sent as "hour" only when
     * non-null.
     */
    private String hours;//时间中的 小时数
    private HealthyDataBean datas;//获取到的个人信息数据

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ntb.setTitleText("个人资料");
        ntb.setRightTitle(getString(R.string.save));
        timePicker = new TimePicker(mContext, true, new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The picker returns "yyyy-MM-dd HH:mm:ss". It is parsed to millis for submitting
                // and shown without seconds, e.g. "1990-05-12 08:30:00" becomes "1990-05-12
                // 08:30".
                birthtime = DateUtils.parse(data.toString(), "yyyy-MM-dd HH:mm:ss").getTime();
                mBirthday.setText(data.toString().substring(0, 16));
            }

            @Override
            public void onFail(Object data) {
                showShortToast("选中时间大于系统当前时间，请重新选择！");
            }
        });
        optionPicker = new AreaPicker(mContext, new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                // Expects the result in the form "name/id", e.g. "A/12" shows A and stores id
                // "12".
                String[] a = data.toString().split("/");
                birthplace.setText(a[0]);
                birthplaceId = a[1];
            }

            @Override
            public void onFail(Object data) {

            }
        });
        // Row order matters: index 0 is the serious-illness row and index 1 the genetic row, and
        // both check and getInfoSuccess read and write by these indexes.
        List<YesOrNoBean> list = new ArrayList<>();
        YesOrNoBean genetic = new YesOrNoBean();
        YesOrNoBean attack = new YesOrNoBean();
        genetic.title = "有无先天遗传";
        attack.title = "有无重大疾病";
        list.add(attack);
        list.add(genetic);
        mAdapter = new YesOrNoAdapter(mContext, list);
        // reverseLayout is true, so item 0 (illness) is drawn at the bottom and the genetic row
        // appears above it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);

        // Both boxes share onCheckedChanged, which keeps them acting as a single choice.
        ck_male.setOnCheckedChangeListener(this);
        ck_female.setOnCheckedChangeListener(this);

        // Makes the text fields and adapter rows editable and disables both gender boxes.
        // getInfoSuccess re-enables the boxes only when no gender is stored.
        setEnable(true, true);

        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });

        ArrayList<String> strings = new ArrayList<>();
        // Position 0 ("是") maps to vegetarian "0" and position 1 ("否") to "1" in the listener
        // below.
        strings.add("是");
        strings.add("否");
        sheetDialog = new BottomSheetDialog(mContext, strings);

        sheetDialog.setListener(new BottomSheetDialog.OnItemSelectListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    tvYesorno.setText("是");
                    vegetarian = "0";
                } else {
                    tvYesorno.setText("否");
                    vegetarian = "1";
                }
            }
        });

        // Loads stored data; llRoot becomes visible only once getInfoSuccess runs.
        mPresenter.getIllnessInfoDetail();
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        // A checked box is made non-clickable so it cannot be unticked by tapping it. Ticking the
        // other box clears it instead, e.g. ticking female while male is ticked unticks male.
        switch (checkBox.getId()) {
            case R.id.male:
                ck_male.setClickable(isChecked ? false : true);
                if (ck_female.isChecked() && ck_male.isChecked()) {
                    ck_female.setChecked(false);
                }
                break;
            case R.id.female:
                ck_female.setClickable(isChecked ? false : true);
                if (ck_male.isChecked() && ck_female.isChecked()) {
                    ck_male.setChecked(false);
                }
                break;
        }
    }

    @OnClick({R.id.birthplace, R.id.birthday, R.id.ll_vegetarian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.birthplace:
                // The area picker opens when the field is empty, or when it holds a user pick but
                // no server value. Once a birthplace comes from the server, taps are ignored.
                if (birthplace.getText().toString().trim().isEmpty()) {
                    optionPicker.show();
                } else {
                    if (birthPlace == null || "".equals(birthPlace))
                        optionPicker.show();
                }
                break;
            case R.id.birthday:
                // An empty birthday opens the full date-time picker. After that only the hour
                // picker can open, and only while showhour is true.
                if (mBirthday.getText().toString().trim().isEmpty()) {
                    timePicker.show();
                } else {
                    if (showhour)
                        initializeDialog();
                }
                break;
            case R.id.ll_vegetarian:
                sheetDialog.show();
                break;
        }
    }

    /**
     * @param able       可编辑开关
     * @param isCheckBox 为 true 时只有性别选项取反，否则姓名和性别选项都取反
     */
    private void setEnable(boolean able, boolean isCheckBox) {
        // With isCheckBox true the gender boxes get the opposite of able and every other field
        // gets able. With false the name field also gets the opposite. initView calls (true,
        // true).
        if (isCheckBox) {
            username.setEnabled(able);
            ck_male.setEnabled(!able);
            ck_female.setEnabled(!able);
            weight.setEnabled(able);
            height.setEnabled(able);
            profession.setEnabled(able);
            etBust.setEnabled(able);
            etWaist.setEnabled(able);
            etHips.setEnabled(able);
            // The adapter reads this flag when rebinding rows, hence the refresh right after.
            mAdapter.beEditable = able;
            mAdapter.notifyDataSetChanged();

        } else {
            username.setEnabled(!able);
            ck_male.setEnabled(!able);
            ck_female.setEnabled(!able);
            weight.setEnabled(able);
            height.setEnabled(able);
            profession.setEnabled(able);
            etBust.setEnabled(able);
            etWaist.setEnabled(able);
            etHips.setEnabled(able);
            mAdapter.beEditable = able;
            mAdapter.notifyDataSetChanged();
        }
    }

    private void check() {
        String name = username.getText().toString().trim().isEmpty() ? "" : username.getText().toString().trim();
        String weigh = weight.getText().toString().trim().isEmpty() ? "" : weight.getText().toString().trim();
        String heigh = height.getText().toString().trim().isEmpty() ? "" : height.getText().toString().trim();
        String profess = profession.getText().toString().trim().isEmpty() ? "" : profession.getText().toString().trim();
        // Empty measurements become a single space rather than "", so the "-" joined string always
        // has three parts. For example bust 90, waist empty and hips 95 give "90- -95", which
        // getInfoSuccess splits back.
        String t = etBust.getText().toString().trim().isEmpty() ? " " : etBust.getText().toString().trim();
        String b = etWaist.getText().toString().trim().isEmpty() ? " " : etWaist.getText().toString().trim();
        String b1 = etHips.getText().toString().trim().isEmpty() ? " " : etHips.getText().toString().trim();
        String body = t + "-" + b + "-" + b1;
        // If neither box is ticked, gender keeps whatever it held before.
        if (ck_male.isChecked()) {
            gender = "男";
        } else if (ck_female.isChecked()) {
            gender = "女";
        }
        // Name, gender, birthplace and birth time are required, while height, weight, profession
        // and measurements may be empty.
        if ("".equals(name) || gender == null || "".equals(gender) || "".equals(birthplaceId) || birthtime == 0) {
            ToastUtils.show("温馨提示", "姓名，性别，年龄，出生地只能填写一次，请认真填写！", 0);
        } else {
            // Row 0 is illness and row 1 is genetic, matching the order built in initView; a null
            // detail is sent as "".
            List<YesOrNoBean> list = mAdapter.getList();
            String ill = list.get(0).detail == null ? "" : list.get(0).detail;
            String gen = list.get(1).detail == null ? "" : list.get(1).detail;
            this.illness = list.get(0).yesorno;
            this.hasGenetic = list.get(1).yesorno;
            // Payload shape: {"illnessInfo": {name, gender, hour?, birth, birthplace: {id},
            // illness, illDesc, hasGenetic, geneticDisease, vegetarian}, "userShapes": [shape "1"
            // height, "2" weight, "3" profession, "4" bust-waist-hips]}.
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> map1 = new HashMap<>();
            map1.put("name", name);
            map1.put("gender", gender);
            if (hours != null) {
                map1.put("hour", hours);
            }
            if (birthtime != 0) {
                map1.put("birth", birthtime);
            }
            if (!"".equals(birthplaceId)) {
                Map<String, String> map2 = new HashMap<>();
                map2.put("id", birthplaceId);
                map1.put("birthplace", map2);
            }

            map1.put("illness", illness);
            map1.put("illDesc", ill);
            map1.put("hasGenetic", hasGenetic);
            map1.put("geneticDisease", gen);
            map1.put("vegetarian", vegetarian);

            List<Map<String, String>> userShapes = new ArrayList<>();

            Map<String, String> shape1 = new HashMap<>();
            shape1.put("shape", "1");
            shape1.put("shapeValue", heigh);
            Map<String, String> shape2 = new HashMap<>();
            shape2.put("shape", "2");
            shape2.put("shapeValue", weigh);
            Map<String, String> shape3 = new HashMap<>();
            shape3.put("shape", "3");
            shape3.put("shapeValue", profess);
            Map<String, String> shape4 = new HashMap<>();
            shape4.put("shape", "4");
            // When all three measurements are empty the joined string is " - - ", and shape 4 is
            // then sent with no shapeValue key.
            if (!body.equals(" - - ")) {
                shape4.put("shapeValue", body);
            }
            userShapes.add(shape1);
            userShapes.add(shape2);
            userShapes.add(shape3);
            userShapes.add(shape4);

            map.put("illnessInfo", map1);
            map.put("userShapes", userShapes);
            mPresenter.modifyFamilyMember(map);

        }


    }

    @Override
    public void success() {
        ToastUtils.show("温馨提示", "提交成功", 0);
        finish();
    }

    @Override
    public void getInfoSuccess(HealthyDataBean bean) {
        // The form stays hidden until data arrives. If illnessIntegrity is "0" the bean is ignored
        // and only the gender boxes are enabled.
        llRoot.setVisibility(View.VISIBLE);
        if (!"0".equals(AppConfig.userInfo.illnessIntegrity)) {
            datas = bean;
            username.setText(datas.illnessInfo.name);
            // A stored name locks the name field.
            if (datas.illnessInfo.name != null && !"".equals(datas.illnessInfo.name)) {
                username.setEnabled(false);
            }
            // A stored gender ticks that box and hides the other box and its label. Both boxes
            // stay disabled from setEnable, so gender cannot change.
            if ("男".equals(datas.illnessInfo.gender)) {
                ck_male.setChecked(true);
                ck_female.setChecked(false);
                ck_female.setVisibility(View.GONE);
                tvFemale.setVisibility(View.GONE);
            } else if ("女".equals(datas.illnessInfo.gender)) {
                ck_female.setChecked(true);
                ck_male.setChecked(false);
                ck_male.setVisibility(View.GONE);
                tvMale.setVisibility(View.GONE);
            } else {
                ck_male.setEnabled(true);
                ck_female.setEnabled(true);
            }
            if (datas.illnessInfo.hourInputTime == 1) {
                showhour = false;
            }
            // With a stored hour the display is the date plus the hour, e.g. date "1990-05-12" and
            // hour "08:00" show "1990-05-12 08:00". Without an hour the first 16 characters of
            // birthShow are shown, so birthShow must be at least that long.
            if (datas.illnessInfo.birthShow != null && datas.illnessInfo.hour != null) {
                birthShow = datas.illnessInfo.birthShow;
                hours = datas.illnessInfo.hour;
                String b = birthShow.substring(0, 10);
                mBirthday.setText(b + " " + hours);
            } else if (datas.illnessInfo.birthShow != null) {
                birthShow = datas.illnessInfo.birthShow;
                String c = birthShow.substring(0, 16);
                mBirthday.setText(c);
            }
            if (datas.illnessInfo.birthplace != null && datas.illnessInfo.birthplace.seqCn != null) {
                birthPlace = datas.illnessInfo.birthplace.seqCn;
                birthplace.setText(birthPlace);
            }
            if (datas.illnessInfo.birthplace != null && datas.illnessInfo.birthplace.id != null) {
                birthplaceId = datas.illnessInfo.birthplace.id;
            }
            // Taken as is; a stored 0 still blocks submit until a date is picked.
            birthtime = datas.illnessInfo.birth;
            // Values other than "0" or "1" leave the label untouched and vegetarian at its default
            // "1".
            if ("0".equals(datas.illnessInfo.vegetarian)) {
                tvYesorno.setText("是");
                vegetarian = "0";
            } else if ("1".equals(datas.illnessInfo.vegetarian)) {
                tvYesorno.setText("否");
                vegetarian = "1";
            }
            if (bean.userShapes != null && bean.userShapes.size() > 0) {
                // Shape codes are "1" height, "2" weight and "3" profession; any other code is
                // read as the "bust-waist-hips" string. It is used only when split gives exactly
                // three parts, and " " parts become empty, e.g. "90- -95" fills 90, empty, 95.
                for (int m = 0; m < bean.userShapes.size(); m++) {
                    HealthyDataBean.UserShapes a = bean.userShapes.get(m);
                    if ("1".equals(a.shape)) {
                        height.setText(a.shapeValue);
                        tvRecord1.setVisibility(View.VISIBLE);
                        // Only the date part (first 10 characters) of the update time is shown as
                        // the record date.
                        String x = a.updatetime.substring(0, 10);
                        heightrecord.setText(x);
                    } else if ("2".equals(a.shape)) {
                        weight.setText(a.shapeValue);
                        tvRecord2.setVisibility(View.VISIBLE);
                        String y = a.updatetime.substring(0, 10);
                        weightrecord.setText(y);
                    } else if ("3".equals(a.shape)) {
                        profession.setText(a.shapeValue);
                    } else {
                        if (a.shapeValue != null && !"".equals(a.shapeValue)) {
                            String[] z = a.shapeValue.split("-");
                            if (z.length == 3) {
                                etBust.setText(z[0].equals(" ") ? "" : z[0]);
                                etWaist.setText(z[1].equals(" ") ? "" : z[1]);
                                etHips.setText(z[2].equals(" ") ? "" : z[2]);
                            }

                        }
                    }

                }
            }

            // Writes details and yes/no answers into rows 0 (illness) and 1 (genetic), the same
            // indexes check reads from.
            List<YesOrNoBean> list = mAdapter.getList();
            list.get(0).detail = datas.illnessInfo.illDesc;
            list.get(1).detail = datas.illnessInfo.geneticDisease;
            list.get(0).yesorno = datas.illnessInfo.illness;
            list.get(1).yesorno = datas.illnessInfo.hasGenetic;
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();
        } else {
            // With nothing loaded, gender stays choosable by re-enabling the boxes that setEnable
            // disabled.
            ck_male.setEnabled(true);
            ck_female.setEnabled(true);
        }


    }

    private void initializeDialog() {
        List<String> list = new ArrayList<>();
        // Builds 24 hour labels, zero-padded below 10, e.g. 7 gives "07:00" and 15 gives "15:00".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                list.add("0" + i + ":00");
            } else {
                list.add(i + ":00");
            }
        }
        int color = getResources().getColor(R.color.main_color);
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The hour is always stored for submit. The label is refreshed only when a server
                // birthShow exists, so after a date picked in this session the display keeps its
                // old time.
                hours = list.get(options1);
                if (birthShow != null) {
                    mBirthday.setText(birthShow.substring(0, 10) + " " + hours);
                }
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("选择出生时辰")
                .setSubCalSize(14)
                .setTitleSize(16)
                .setTitleColor(color)
                .setSubmitColor(color)
                .setCancelColor(color)
                .setDividerColor(color)
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)
                .build();
        // Sets the single hour column and opens the picker.
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    @Override
    public void showMsg(String msg) {
        // Shows the given message in the same titled toast style used for the other prompts.
        ToastUtils.show("温馨提示", msg, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_healthdata;
    }

}
