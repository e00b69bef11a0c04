/*
 * One value paired with a date label such as "5.10".
 */
package com.daldevel.sthealth.model.net.bean;

public class HealthValueBean {
    /**
     * cdate: "5.10",
     * value: 78
     */

    public String cdate;
    public int value;
}
