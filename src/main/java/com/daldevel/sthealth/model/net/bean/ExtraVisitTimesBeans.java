/*
 * One extra-visit purchase template with its price, id and count.
 */
package com.daldevel.sthealth.model.net.bean;

public class ExtraVisitTimesBeans {
    /**
     * name : 购买10次
     * price : 100
     * templateDesc : 购买10次
     * id : 1
     */

    public String name;
    public Double price;
    public String templateDesc;
    public int id;
    public int buyTime;
    /**
     * Not in the sample payload; starts as false.
     */
    public boolean ischecked;

}
