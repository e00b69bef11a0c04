/*
 * Declares the contract for the membership screen: combos, the user's own combos, visit times,
 * purchasable extra visit times and buying one. Each model call returns an Observable of the bean
 * type that its matching view callback receives, for example queryTimesList feeds
 * queryTimesListSuccess and buyVisitTimes feeds buySuccess.
 */
package com.daldevel.sthealth.ui.zone.contract;

import com.daldevel.sthealth.app.BaseModel;
import com.daldevel.sthealth.app.BasePresenter;
import com.daldevel.sthealth.app.BaseView;
import com.daldevel.sthealth.model.dao.bean.CombosBean;
import com.daldevel.sthealth.model.net.bean.ComboVisitTimesBeans;
import com.daldevel.sthealth.model.net.bean.ExtraVisitTimesBeans;
import com.daldevel.sthealth.model.net.bean.MyCombos;
import com.daldevel.sthealth.model.net.bean.OrderBean;

import java.util.List;

import rx.Observable;

public interface MyVipContract {
    interface View extends BaseView {

        void getCombosSuccess(CombosBean combosBean);

        void getMyCombosSuccess(MyCombos myCombos);

        void getVisitTimesSuccess(ComboVisitTimesBeans visitTimesBeans);

        void queryTimesListSuccess(List<ExtraVisitTimesBeans> list);

        void buySuccess(OrderBean orderBean);
    }

    interface Model extends BaseModel {
        //获取套餐
        Observable<CombosBean> getCombos();
        //获取我的套餐
        Observable<MyCombos> getMyCombos();
        //获取就诊时间
        Observable<ComboVisitTimesBeans> getVisitTimes();
        //查询所有可购买的就诊时间
        Observable<List<ExtraVisitTimesBeans>> queryTimesList();
        //购买
        Observable<OrderBean> buyVisitTimes(int extraVisitTimeId);

    }


    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Concrete and empty, unlike the abstract methods below, so a presenter subclass need not
         * override it, and calling it on one that does not override it does nothing.
         */
        public void getCombos() {
        }

        /**
         * Also an empty default, so getMyCombos only triggers a request if a subclass overrides
         * it.
         */
        public void getMyCombos() {
        }

        public abstract void getVisitTimes();
        public abstract void queryTimesList();
        /**
         * Takes the int id of one entry from the list that queryTimesList returns.
         */
        public abstract void buyVisitTimes(int extraVisitTimeId);
    }

}
