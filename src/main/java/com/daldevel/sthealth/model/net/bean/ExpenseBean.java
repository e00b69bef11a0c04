/*
 * One expense record with order number, source, amount and timestamps kept mostly as strings.
 */
package com.daldevel.sthealth.model.net.bean;

public class ExpenseBean {
    /**
     * id: 18,
     * orderNum: "69804203775942656",
     * source: "PRESCRIPTION_REFUND",
     * sourceStr: "处方退款",
     * expensePrice: 18.5,
     * createtime: "2018-05-09 17:35:12",
     * updatetime: "2018-05-09 17:35:12"
     */

    public int id;
    /**
     * The order number is kept as text, so it is compared as a string rather than by numeric
     * value.
     */
    public String orderNum;
    public String source;
    public String sourceStr;
    /**
     * Boxed Double that stays null if the amount is absent.
     */
    public Double expensePrice;
    public String createtime;
    public String updatetime;
}
