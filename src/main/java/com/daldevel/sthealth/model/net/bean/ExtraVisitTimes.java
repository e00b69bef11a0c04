/*
 * Holds the notes about buying extra visits, together with the list of templates on offer.
 */
package com.daldevel.sthealth.model.net.bean;

import java.util.List;

public class ExtraVisitTimes {

    /**
     * extraVisitTimeTemplates : [{"name":"购买10次","price":"100","templateDesc":"购买10次","id":1},{"name":"购买20次","price":"200","templateDesc":"购买20次","id":2},{"name":"购买30次","price":"300","templateDesc":"购买30次","id":3}]
     * timeBuyKnow : 哈哈哈
     * timeUseRange : 嘿嘿嘿
     */

    public String timeBuyKnow;
    public String timeUseRange;
    /**
     * Each entry is an ExtraVisitTimesBeans; the sample lists three with prices 100, 200 and 300.
     */
    public List<ExtraVisitTimesBeans> extraVisitTimeTemplates;
}
