/*
 * Loads the data for the membership screen and places visit-time orders. There are five
 * independent calls: available combos, the user's own combos, combo visit times, a list of extra
 * visit-time offers, and buying visit times by id. Each one forwards its single result to a
 * matching view callback. Errors all go to showMsg as given, with no fallback text, so an empty
 * message reaches the view empty. No call depends on another, so they may be issued in any order.
 */
package com.daldevel.sthealth.ui.zone.presenter;

import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.model.dao.bean.CombosBean;
import com.daldevel.sthealth.model.net.bean.ComboVisitTimesBeans;
import com.daldevel.sthealth.model.net.bean.ExtraVisitTimesBeans;
import com.daldevel.sthealth.model.net.bean.MyCombos;
import com.daldevel.sthealth.model.net.bean.OrderBean;
import com.daldevel.sthealth.ui.zone.contract.MyVipContract;

import java.util.List;

public class MyVipPresenter extends MyVipContract.Presenter {

    @Override
    public void getCombos() {
        mRxManage.add(mModel.getCombos().subscribe(new RxSubscriber<CombosBean>(mContext) {
            @Override
            protected void _onNext(CombosBean combosBeen) {
                mView.getCombosSuccess(combosBeen);
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }

    @Override
    public void getMyCombos() {
        mRxManage.add(mModel.getMyCombos().subscribe(new RxSubscriber<MyCombos>(mContext) {
            @Override
            protected void _onNext(MyCombos mealBean) {
                mView.getMyCombosSuccess(mealBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }

    @Override
    public void getVisitTimes() {
        // This call and queryTimesList use the two-argument RxSubscriber constructor with false;
        // the other three use the one-argument form.
        mRxManage.add(mModel.getVisitTimes().subscribe(new RxSubscriber<ComboVisitTimesBeans>(mContext, false) {
            @Override
            protected void _onNext(ComboVisitTimesBeans combosVisitTimesBeans) {
                mView.getVisitTimesSuccess(combosVisitTimesBeans);
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }

    @Override
    public void queryTimesList() {
        // The list is passed through as received, so an empty list reaches queryTimesListSuccess
        // unchanged.
        mRxManage.add(mModel.queryTimesList().subscribe(new RxSubscriber<List<ExtraVisitTimesBeans>>(mContext, false) {
            @Override
            protected void _onNext(List<ExtraVisitTimesBeans> list) {
                mView.queryTimesListSuccess(list);
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }


    @Override
    public void buyVisitTimes(final int id) {
        // The id is sent unchanged, and the returned OrderBean is handed to buySuccess for the
        // view to continue the purchase.
        mRxManage.add(mModel.buyVisitTimes(id).subscribe(new RxSubscriber<OrderBean>(mContext) {
            @Override
            protected void _onNext(OrderBean combosBeen) {
                mView.buySuccess(combosBeen);
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }
}
