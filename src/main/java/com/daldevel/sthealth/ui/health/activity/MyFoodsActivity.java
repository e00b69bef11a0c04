/*
 * Shows one saved food entry, or a form for adding one, depending on whether the intent carries a
 * "data" extra. With an entry, the title bar offers delete behind a confirmation dialog. Without
 * one, its right action becomes save, and commitdata posts the restaurant and food text. On
 * success both requests finish the activity, and their subscriptions go into mRxManager.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.model.net.bean.MyLifeBean;
import com.daldevel.sthealth.network.RetrofitManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Subscription;

/**
 * @description 我的美食
 */
public class MyFoodsActivity extends BaseActivity
{
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_place)
    EditText       etPlace;
    @BindView(R.id.et_food)
    EditText       etFood;
    @BindView(R.id.tv_place)
    TextView       tvPlace;
    @BindView(R.id.tv_food)
    TextView       tvFood;

    @BindView(R.id.ll_editable)
    LinearLayout llEditable;
    @BindView(R.id.ll_diseditable)
    LinearLayout llDiseditable;

    /**
     * The entry passed in; the delete listener reads its id.
     */
    private MyLifeBean.Cates fooddata;
    /**
     * Set only in initView, and true when an existing entry was passed in; it picks which layout
     * is visible and which title action is wired.
     */
    private boolean isedited;

    @Override

    public int getLayoutId()
    {
        return R.layout.act_myfoods;
    }

    @Override
    public void initView()
    {
        ntb.setTitleText("我的美食");
        MyLifeBean.Cates data = (MyLifeBean.Cates)getIntent().getSerializableExtra("data");
        if (data != null) {
            isedited = true;
            fooddata = data;
            tvPlace.setText(data.restaurant);
            tvFood.setText(data.food);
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
                            delete(fooddata.id);
                        }

                        @Override
                        public void onCancel()
                        {

                        }
                    });
                }
            });

        }

        // Only one of the two listeners is ever set: the delete listener when an entry exists, and
        // the save listener here otherwise.
        if(!isedited){
            ntb.setRightTitle(getString(R.string.save));
            ntb.setOnRightTextListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    commitdata();
                }
            });
            llDiseditable.setVisibility(View.GONE);
            llEditable.setVisibility(View.VISIBLE);
        }else{
            llDiseditable.setVisibility(View.VISIBLE);
            llEditable.setVisibility(View.GONE);
        }
        }

        public void commitdata(){
     // Both fields are checked on their raw length, before trimming. If either is empty, a toast
     // saying the form is incomplete is shown instead of a request.
     if(etPlace.length()!=0&&etFood.length()!=0){
        // LinkedHashMap keeps the key order the same in the JSON given to RetrofitManager and in
        // the body sent to addCate.
        HashMap<String, Object> body = new LinkedHashMap<>();
        body.put("restaurant", etPlace.getText().toString().trim());
        body.put("food", etFood.getText().toString().trim());
        Subscription mSubscription = RetrofitManager.getInstance(new Gson().toJson(body)).mServices.addCate(body)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext)
                {
                    @Override
                    protected void _onNext(String s)
                    {
                        // Success closes the screen with no toast and no result code set.
                        finish();
                    }
                    @Override
                    protected void _onError(String message)
                    {
                        ToastUtils.showToast("温馨提示", "".equals(message) ? "提交失败" : message, 0);
                    }

                });
        mRxManager.add(mSubscription);
    } else{
        ToastUtils.showToast("温馨提示", "内容未填写完整", 0);
    }
}
    /**
     * Deletes the entry by the id taken from fooddata, shows a confirmation toast and closes the
     * screen on success.
     */
    private void delete(String cates){
        Subscription mSubscription = RetrofitManager.getInstance("").mServices.deleteCate(cates)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext)
                {

                    @Override
                    protected void _onNext(String s)
                    {
                        ToastUtils.showToast("温馨提示", "删除成功", 0);
                        finish();
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        ToastUtils.showToast("温馨提示", "".equals(message) ? "删除失败" : message, 0);
                    }

                });

        mRxManager.add(mSubscription);
    }
    @Override
    public void initData()
    {

    }

    @Override
    public void initPresenter()
    {

    }

}
