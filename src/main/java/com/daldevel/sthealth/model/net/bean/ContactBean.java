package com.daldevel.sthealth.model.net.bean;

public class ContactBean {
    /**
     * id: 5,
     * relationship: {"dictName":"配偶",
     * "remark":"spouse",
     * "id":5},
     * name: "小妈"
     */

    public int id;
    /**
     * Nested object carrying dictName, remark and id, as in the sample.
     */
    public RelationshipBean relationship;
    public String name;
    public String phone;
}
