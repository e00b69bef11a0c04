/*
 * Form for a contact's name, relationship and phone. initData starts two separate requests. One
 * loads the relationship dictionary that builds the picker; the other loads an existing contact to
 * prefill the form. Both the picker and the prefill set relationId together with the relation
 * text. commitContact sends relationId as relationship.id. Saving runs only after the empty and
 * phone-format checks pass, and the screen finishes when the save succeeds.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ValidationUtil;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.ContactBean;
import com.daldevel.sthealth.model.net.bean.RelationshipBean;
import com.daldevel.sthealth.network.RetrofitManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * @Description: 添加联系人界面
 */

public class AddContactsActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.ll_relation)
    LinearLayout llRelation;
    @BindView(R.id.et_phone)
    EditText etPhone;

    /**
     * Stays null until the dictionary request returns at least one entry, so onClick has to check
     * it before showing the picker.
     */
    private OptionsPickerView pvOptions;//关系选择器
    /**
     * Stays 0 until the picker or the prefill assigns it. Both also set tvRelation's text, so a
     * non-empty relation label at save means this has been set.
     */
    private int relationId; //关系id

    @Override
    public int getLayoutId() {
        return R.layout.act_addcontacts;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("添加联系人");
        ntb.setRightTitle("保存");
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked after trimming, matching the text that commitContact sends.
                if (etName.getText().toString().trim().length() == 0 || etPhone.length() == 0 || tvRelation.length() == 0) {
                    ToastUtils.showToast("温馨提示", "资料未完整", 0);
                } else {
                    // The format check runs on the phone text as typed, while commitContact sends
                    // the trimmed text.
                    if (ValidationUtil.isPhoneNumber(etPhone.getText().toString())) {
                        commitContact();
                    } else {
                        ToastUtils.showToast("温馨提示", "请输入正确的电话号码", 0);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // The two requests run independently, and either may finish first. The prefill sets
        // relationId directly and does not need the picker list.
        getDictList();
        getContact();
    }

    @OnClick(R.id.ll_relation)
    public void onClick() {
        // Tapping before the dictionary has loaded, or after it came back empty, shows a try-later
        // toast instead of the picker.
        if (pvOptions != null) {
            // Hides the soft keyboard before showing the picker, and only when a focused view with
            // a window token exists. The cast requires mContext to be an Activity.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive() && ((Activity) mContext).getCurrentFocus() != null) {
                if (((Activity) mContext).getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            pvOptions.show();
        } else {
            ToastUtils.showToast("温馨提示", "未获取到关系数据,请稍后再试", 0);
        }
    }

    /**
     * Sends {"relationship":{"id":relationId},"name":…,"phone":…}. A HashMap does not fix key
     * order, so the JSON field order may vary.
     */
    private void commitContact() {
        Map<String, Object> body = new HashMap<>();
        Map<String, Object> relation = new HashMap<>();
        relation.put("id", relationId);
        body.put("relationship", relation);
        body.put("name", etName.getText().toString().trim());
        body.put("phone", etPhone.getText().toString().trim());
        // Plain Gson escapes HTML characters in the JSON text, unlike the builder used in
        // AddAddressActivity.
        Gson gson = new Gson();
        String route = gson.toJson(body);
        Subscription subscription = RetrofitManager.getInstance(route).mServices.editContact(body)
                .map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main()).subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        finish();
                    }

                    @Override
                    protected void _onError(String s) {
                        ToastUtils.showToast("温馨提示", "".equals(s) ? "提交失败" : s, 0);

                    }
                });
        mRxManager.add(subscription);
    }


    private void getDictList() {
        // Requests the dictionary under the "relationship" key. A null or empty list leaves
        // pvOptions null.
        Subscription subscription = RetrofitManager.getInstance("").mServices.getDictList("relationship")
                .map(new HttpResultFunc<List<RelationshipBean>>()).compose(RxSchedulers.<List<RelationshipBean>>io_main()).subscribe(new RxSubscriber<List<RelationshipBean>>(mContext) {
                    @Override
                    protected void _onNext(List<RelationshipBean> relationshipBeen) {
                        if (relationshipBeen != null && relationshipBeen.size() > 0)
                            initializeDialog(relationshipBeen);
                    }

                    @Override
                    protected void _onError(String s) {
                        ToastUtils.showToast("温馨提示", "".equals(s) ? "获取数据失败" : s, 0);

                    }
                });
        mRxManager.add(subscription);

    }

    private void getContact() {
        Subscription subscription = RetrofitManager.getInstance("").mServices.getContact()
                .map(new HttpResultFunc<ContactBean>()).compose(RxSchedulers.<ContactBean>io_main()).subscribe(new RxSubscriber<ContactBean>(mContext, false) {
                    @Override
                    protected void _onNext(ContactBean contactBean) {
                        // A null contact leaves the fields and relationId as they were.
                        if (contactBean != null) {
                            etName.setText(contactBean.name);
                            tvRelation.setText(contactBean.relationship.dictName);
                            etPhone.setText(contactBean.phone);
                            relationId = contactBean.relationship.id;
                        }
                    }

                    @Override
                    protected void _onError(String s) {

                    }
                });
        mRxManager.add(subscription);

    }


    /**
     * Builds a one-level picker over the dictionary entries, with the title, buttons and dividers
     * in the main color.
     */
    private void initializeDialog(final List<RelationshipBean> options1Items) {
        final int color = getResources().getColor(R.color.main_color);

        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvRelation.setText(options1Items.get(options1).dictName);
                // options1 is the selected index into options1Items, so the label and the id
                // always come from the same entry.
                relationId = options1Items.get(options1).id;
            }
        })
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字

                .setTitleText("选择关系")//标题
                .setSubCalSize(14)
                .setTitleSize(16)
                .setTitleColor(color)
                .setSubmitColor(color)
                .setCancelColor(color)
                .setDividerColor(color)
                .setLineSpacingMultiplier(2.0F)
                .isDialog(false)
                .build();


        // Only the first level is supplied; option2 and options3 in the callback are not used.
        pvOptions.setPicker(options1Items);
    }


}
