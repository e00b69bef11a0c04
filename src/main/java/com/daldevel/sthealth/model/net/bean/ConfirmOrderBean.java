/*
 * Gathers what an order confirmation needs: prescription id, chosen drugstore and address,
 * medicine, fees and usable credit exchanges. All of it is plain public fields that can be
 * serialized.
 */
package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderBean implements Serializable {
    public int prescriptionId;
    public ClinicBean drugstore; //（处方配送）选择的药店
    public ReceiveAddress addressBean; //（处方配送）选择的收货地址
    public String medicine; //药品名
    public int medicineNum; // 药品数量

    /**
     * The fees are boxed Double and start as null; unboxing one that was never set throws
     * NullPointerException.
     */
    public Double transExpensesPrice; // 运费费用
    public String transway; //运费配送方式
    public String processDesc; // 流程描述
    public int processId; // 加工流程id
    public Double processPrice; // 加工流程费用
    public Double medicinePrice; // 药品费用
    public List<CreditsExchangeBean> creditsExchangeMaps; //可用优惠券列表
    /**
     * Being a primitive double, this starts at 0 when nothing is chosen.
     */
    public double favorable; //已选优惠券

}
