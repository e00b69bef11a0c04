/*
 * One health knowledge entry with image, link, title and counters kept as strings.
 */
package com.daldevel.sthealth.model.net.bean;

public class HealthKnowledgesBean {

    /**
     * id : 2
     * name : 11
     * createtime : 2018-10-29 16:52:10
     * pageView : 0
     * dealDesc : 11
     */

    public int id;
    public String img;
    public String name;
    public String url;
    public String createtime;
    /**
     * A count stored as a string, for example "0".
     */
    public String pageView;
    public String dealDesc;
}
