package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;

/**
 * Basic order summary with order number, subject and price, serializable.
 */
public class OrderBean implements Serializable {
    /**
     * orderNum: "76456018278260736",
     * subject: "处方订单",
     * price: 110.09
     */

    public String orderNum;
    public String subject;
    /**
     * Boxed Double; it is null when the price is missing, and unboxing it then throws.
     */
    public Double price;

}
