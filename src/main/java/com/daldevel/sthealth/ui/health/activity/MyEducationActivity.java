/*
 * Shows one education record, or a form for adding one, depending on whether the launching intent
 * carries a "data" extra. With a record, the screen is read-only and the title bar's right action
 * asks for confirmation before calling delete with the record's id. Without one, the activity
 * builds a degree options picker and a date picker, and their callbacks fill the
 * educationBackground and graduationDate fields that commit later sends. TextChange watchers keep
 * the confirm button enabled only while school, degree and date all have text. Both network calls
 * set RESULT_OK and finish the activity on success, and each subscription is registered with
 * mRxManager.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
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
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.TimePicker;
import com.daldevel.sthealth.model.net.bean.MySecretBean;
import com.daldevel.sthealth.network.RetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Subscription;

/**
 * @description 我的教育
 */
public class MyEducationActivity extends BaseActivity
{
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.et_major)
    EditText etMajor;
    @BindView(R.id.et_background)
    TextView etBackground;
    @BindView(R.id.et_time)
    TextView  etTime;
    @BindView(R.id.btn_confirm)
    Button    btnConfirm;
    @BindView(R.id.ll_editable)
    LinearLayout llEditable;

    @BindView(R.id.tv_school)
    EditText     tvSchool;
    @BindView(R.id.tv_major)
    EditText     tvMajor;
    @BindView(R.id.tv_background)
    TextView     tvBackground;
    @BindView(R.id.tv_time)
    TextView     tvTime;
    @BindView(R.id.ll_diseditable)
    LinearLayout llDiseditable;

    /**
     * Created only in the editable branch of initView, so the et_time click handler relies on that
     * branch having run.
     */
    private TimePicker timePicker;
    /**
     * Built by showDialog, which runs only in the editable branch, before any et_background click
     * can call show on it.
     */
    private com.bigkoo.pickerview.OptionsPickerView pvOptions;

    /**
     * The label picked in the options picker, sent unchanged by commit; it stays null until a
     * choice is returned.
     */
    private String educationBackground;
    /**
     * The graduation date as epoch milliseconds in decimal text, parsed from the picker string in
     * the device time zone; it stays null until a date is picked.
     */
    private String graduationDate;

    @Override
    public int getLayoutId()
    {
        return R.layout.act_myeducation;
    }

    @Override
    public void initPresenter()
    {


    }

    @Override
    public void initView()
    {
        ntb.setTitleText("我的教育");
        // The presence of this extra decides the mode: a non-null value means view-or-delete, and
        // null means add.
        MySecretBean.Education data = (MySecretBean.Education) getIntent().getSerializableExtra("data");
        if(data!=null){
            llEditable.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
            llDiseditable.setVisibility(View.VISIBLE);
            tvSchool.setText(data.university);
            tvMajor.setText(data.major);
            tvBackground.setText(data.educationBackground);
            // Keeps only the first ten characters of the stored date, so the value must be at
            // least ten characters long or substring throws StringIndexOutOfBoundsException.
            tvTime.setText(data.graduationdate.substring(0,10));
            ntb.setRightTitle("删除");
                ntb.setOnRightTextListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ConfirmDialog mCustomDialog = new ConfirmDialog(mContext, "是否删除?", "确认删除");
                        mCustomDialog.show();
                        mCustomDialog.setListener(new ConfirmDialog.ConfirmDialogListener()
                        {
                            @Override
                            public void onConfirm()
                            {
                                // Uses the id of the record the screen was opened with; data is
                                // captured by the listener, so it must not be reassigned.
                                delete(data.id);

                            }

                            @Override
                            public void onCancel()
                            {

                            }
                        });
                    }
                });
        }else{
            llEditable.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.VISIBLE);
            llDiseditable.setVisibility(View.GONE);
            // Built before the watchers and pickers are wired, so pvOptions exists before the
            // degree field can be tapped.
            showDialog();
            timePicker = new TimePicker(mContext,  false, new BaseCallback()
            {
                @Override
                public void onSuccess(Object response)
                {
                    // The callback string has the form "yyyy-MM-dd HH:mm:ss", so the field shows
                    // only the date part while the next lines keep the full instant.
                    etTime.setText(response.toString().substring(0, 10));
                    // For example, "2015-07-01 00:00:00" becomes the millisecond value of that
                    // local midnight, which is then stored as text.
                    long date = DateUtils.parseDate(response.toString(), "yyyy-MM-dd HH:mm:ss").getTime();
                    graduationDate = String.valueOf(date);
                }

                @Override
                public void onFail(Object response)
                {
                    // The picker reports a failure through this method; the message says the
                    // chosen time is later than the current system time and asks for another
                    // choice.
                    showShortToast("选中时间大于系统当前时间,请重新选择!");
                }
            });
            // etMajor gets no watcher, so the button can be enabled while the major is still
            // empty.
            etSchool.addTextChangedListener(new TextChange());
            etBackground.addTextChangedListener(new TextChange());
            etTime.addTextChangedListener(new TextChange());
        }
    }

    @Override
    public void initData()
    {

    }

    class TextChange implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // length() counts raw characters, so text made only of spaces still counts as filled.
            if(etSchool.length()>0&&etBackground.length()>0&&etTime.length()>0){
                btnConfirm.setEnabled(true);
            }else{
                btnConfirm.setEnabled(false);
            }
        }
    }

    @OnClick({R.id.btn_confirm,R.id.et_time,R.id.et_background})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_confirm:
                commit();
                break;
            case R.id.et_time:
                // Hides the soft keyboard before opening the picker, so the picker is not covered
                // by it. The checks skip hiding when no view has focus or the focused view has no
                // window token.
                InputMethodManager imm1 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm1.isActive() && (((Activity) mContext).getCurrentFocus() != null) && (((Activity) mContext).getCurrentFocus().getWindowToken() != null)) {
                    imm1.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                timePicker.show();
                break;
            case R.id.et_background:
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && (((Activity) mContext).getCurrentFocus() != null) && (((Activity) mContext).getCurrentFocus().getWindowToken() != null)) {
                    imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                pvOptions.show();
                break;
        }
    }

    /**
     * Builds the request body from the two text fields and the two picker-filled fields.
     * LinkedHashMap keeps the insertion order of the keys, both when the map is turned into JSON
     * for RetrofitManager and when it is passed to addEducation. Null picker values are put into
     * the map unchanged.
     */
    public void commit()
    {
        String major = etMajor.getText().toString().trim();
        String school = etSchool.getText().toString().trim();
        HashMap<String, Object> body = new LinkedHashMap<>();
        body.put("university", school);
        body.put("major", major);
        body.put("graduationDate", graduationDate);
        body.put("educationBackground", educationBackground);
        // HttpResultFunc maps the response to a String, io_main sets which threads the
        // subscription and the result run on, and the subscriber below handles the outcome.
        Subscription mSubscription = RetrofitManager.getInstance(new Gson().toJson(body)).mServices.addEducation(body)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext,false)
                {

                    @Override
                    protected void _onNext(String s)
                    {
                        ToastUtils.showToast("温馨提示", "提交成功", 0);
                        // RESULT_OK tells the caller that the list changed before this screen
                        // closes.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        // An empty error message is replaced by a generic "submit failed" text.
                        ToastUtils.showToast("温馨提示", "".equals(message) ? "提交失败" : message, 0);
                    }

                });

        mRxManager.add(mSubscription);
    }

    /**
     * Deletes the record by id and, like commit, reports RESULT_OK to the caller and finishes on
     * success.
     */
    private void delete(String id){
        Subscription mSubscription = RetrofitManager.getInstance("").mServices.deleteEducation(id)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext)
                {

                    @Override
                    protected void _onNext(String s)
                    {
                        ToastUtils.showToast("温馨提示", "删除成功", 0);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        // An empty error message is replaced by a generic "delete failed" text.
                        ToastUtils.showToast("温馨提示", "".equals(message) ? "删除失败" : message, 0);
                    }

                });

        mRxManager.add(mSubscription);
    }

    /**
     * Builds the single-column degree picker. The selected index maps straight into options1Items;
     * for example, options1 = 4 picks the fifth label, "本科", which is stored and then shown in
     * etBackground.
     */
    private void showDialog()
    {
        // Holds a colour value, not a size; it is used below only as the divider colour.
        int height = getResources().getColor(R.color.main_color);
        final ArrayList<String> options1Items = new ArrayList<>();
        options1Items.add("初中");
        options1Items.add("高中");
        options1Items.add("中专");
        options1Items.add("大专");
        options1Items.add("本科");
        options1Items.add("硕士");
        options1Items.add("博士");
        options1Items.add("其他");


        //选项选择器
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v)
            {
                educationBackground = options1Items.get(options1);
                etBackground.setText(educationBackground);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener()
                {

                    @Override
                    public void customLayout(View v)
                    {
                        final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                        tv_title.setText("选择");
                        tv_finish.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // returnData hands the current selection to onOptionsSelect before
                                // the picker is dismissed. Cancel only dismisses, so the earlier
                                // choice is kept.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                pvOptions.dismiss();
                            }
                        });

                    }
                })
                .setDividerColor(height)
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)
                .build();

        // Gives the picker a single list, so option2 and options3 in the callback carry no meaning
        // here.
        pvOptions.setPicker(options1Items);
    }

}
