/*
 * Runs the health-record operations for the view: each method subscribes to the matching model
 * Observable, registers the subscription with mRxManage, and forwards a result to the view or an
 * error text to showMsg.
 */
package com.daldevel.sthealth.ui.health.presenter;

import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.model.net.bean.HealthyDataBean;
import com.daldevel.sthealth.ui.health.contract.HealthyDataContract;

import java.util.Map;

import retrofit2.http.Body;

/**  
 * 健康档案
 */
public class HealthyDataPresenter extends HealthyDataContract.Presenter{

    @Override
    public void modifyFamilyMember(@Body Map<String, Object> body){
        // mModel, mView, mContext and mRxManage come from BasePresenter and are used directly, so
        // they must be in place before this is called.
        mRxManage.add(mModel.modifyFamilyMember(body)
        .subscribe(new RxSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String s) {
                mView.success();
            }

            @Override
            protected void _onError(String message) {
                // An empty error message is replaced by a default failure text; a null message
                // passes through unchanged, since only the empty string matches.
                message = "".equals(message)?"提交失败":message;
                mView.showMsg(message);
            }
        }));
    }

    @Override
    public void getIllnessInfoDetail(){
        mRxManage.add(mModel.getIllnessInfoDetail()
        .subscribe(new RxSubscriber<HealthyDataBean>(mContext) {
            @Override
            protected void _onNext(HealthyDataBean healthyDataBean) {
                mView.getInfoSuccess(healthyDataBean);
            }

            @Override
            protected void _onError(String message) {
                // Same empty-message fallback as above, with its own default text.
                message = "".equals(message)?"获取资料失败":message;
                mView.showMsg(message);
            }
        }));
    }
}
