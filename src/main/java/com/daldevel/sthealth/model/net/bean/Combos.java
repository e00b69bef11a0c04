package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;

public class Combos implements Serializable {
    /**
     * status: "AVAILABLE",
     * name: "基础套餐",
     * comboDesc: "花茶，中药看护;四君子",
     * price: 1998,
     * baseType: "BASIC_COMBO",
     * duration: 12,
     * memberNumber: 2,
     * comboType: 0,
     * activityPrice: 0,
     * inActivity: "N",
     * id: 11
     */

    public String baseType;
    public String comboDesc;
    /**
     * The sample sends this as a number such as 12, but it is held as text.
     */
    public String duration;
    public String name;
    public int id;
    public int memberNumber;
    public double price;
    /**
     * The sample pairs inActivity N with an activityPrice of 0.
     */
    public double activityPrice;
    public String inActivity;//N,Y
    public int comboType;//经典套餐0，专属套餐1

}
