package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {

    /**
     * orderNum: "282021140288557056",
     * medicineProcessType: {
     * code: "RAW_HERB",
     * name: "生草药",
     * processDesc: "此加工方式为简单加工，为方便您使用草药对症下午。",
     * processPrice: 0,
     * transExpensesPrice: 10,
     * extraExpressNum: 0,
     * extraExpressPrice: 0
     * },
     * sendTime: "null",
     * status: "DRAFTED",
     * createTime: "2018-08-08 15:53:55",
     * pickCode: "null",
     * autoConfirmTime: "null",
     * payTime: "null",
     * prescriptionMedicine: [],
     * orderTotalPrice: 110.5,
     * remark: "备注"
     */

    public String orderNum;
    /**
     * Reuses DetailBean for the chosen process type.
     */
    public DetailBean medicineProcessType;
    /**
     * The sample sends the literal text "null" for sendTime, pickCode, autoConfirmTime and
     * payTime, so a null check alone will not catch it.
     */
    public String sendTime;
    public String status;
    public String createTime;
    public String pickCode;
    public String autoConfirmTime;
    /**
     * A single address, despite the plural name.
     */
    public ReceiveAddress logisticsAddresses;
    public String payTime;
    /**
     * Boxed Doubles may be null, and unboxing a null one in arithmetic throws
     * NullPointerException.
     */
    public Double orderTotalPrice;
    public String remark;
    public List<Medicine> prescriptionMedicine;

    public String transWay;
    public Double processPrice; // 加工费用
    public Double productOriginalPrice; // 赠送
    public Double productTotalPrice; // 方子里面的之和
    public Double transExpenses; // 运费和邮寄加运费处方订单日志号

    public Double payPrice; //应付金额（定做赠送与处方的总数）
    public Double salePrice; //售价（处方显示的费用）
    /**
     * Set on the client, not filled from the response.
     */
    public int buyNumber;//购买数量（前端计算显示）
    public ClinicBean drugstoreMap;
    public LogisticsDetailBean logisticsDetail;

    public class Medicine implements Serializable {
        public String medicine;
        public String dosage;
    }

}
