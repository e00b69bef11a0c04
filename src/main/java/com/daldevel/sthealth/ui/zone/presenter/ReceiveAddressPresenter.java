/*
 * Loads the user's receiving addresses and sets one as default or deletes one by id, reporting
 * each outcome to the view.
 */
package com.daldevel.sthealth.ui.zone.presenter;

import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.model.net.bean.ReceiveAddress;
import com.daldevel.sthealth.ui.zone.contract.ReceiveAddressContract;

import java.util.List;

public class ReceiveAddressPresenter extends ReceiveAddressContract.Presenter {
    @Override
    public void getReceiveAddress() {
        mRxManage.add(mModel.getReceiveAddress().subscribe(new RxSubscriber<List<ReceiveAddress>>(mContext) {
            @Override
            protected void _onNext(List<ReceiveAddress> list) {
                mView.getSuccess(list);
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }

    @Override
    public void defaultReceiveAddress(String id) {
        // The response string is ignored, and the address list is not fetched again here, so the
        // view's list stays as it was until getReceiveAddress runs again.
        mRxManage.add(mModel.defaultReceiveAddress(id).subscribe(new RxSubscriber<String>(mContext, false) {
            @Override
            protected void _onNext(String list) {
                mView.defaultSuccess();
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }

    @Override
    public void deleteReceiveAddress(String id) {
        // As with setting a default, only success is signalled; the view must drop or reload the
        // entry itself.
        mRxManage.add(mModel.deleteReceiveAddress(id).subscribe(new RxSubscriber<String>(mContext, false) {
            @Override
            protected void _onNext(String list) {
                mView.deleteSuccess();
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }
}
