/*
 * Sends an approval request (date, hour, content and a list of signature URLs) through the model,
 * then tells the view it succeeded or shows the error message.
 */
package com.daldevel.sthealth.ui.zone.presenter;

import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.ui.zone.contract.ApproveContract;

import java.util.List;

public class ApprovePresenter extends ApproveContract.Presenter {
    @Override
    public void approveRequest(String selectDate, String selectHour, String content, List<String> Sigurl) {
        // The server's string result is ignored, and any error text goes to the view unchanged,
        // even when empty.
        mRxManage.add(mModel.approve(selectDate, selectHour, content, Sigurl).subscribe(new RxSubscriber<String>(mContext, false) {
            @Override
            protected void _onNext(String obj) {
                mView.success();
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }
}
