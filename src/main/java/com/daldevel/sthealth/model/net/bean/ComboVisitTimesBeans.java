package com.daldevel.sthealth.model.net.bean;

public class ComboVisitTimesBeans {

    /**
     * allVisitTime : 30
     * maxVisitTime : 30
     * residueVisitTime : 25
     * usedVisitTime : 5
     * extraResidueVisitTime : 0
     * comboStartTime : 2018-05-10 00:00:00.000
     * comboEndTime : 2051-04-30 23:59:59.000
     * inquiryVisitTime : 1
     * inquiryStartTime : 2018-05-03 12:00:00
     * inquiryEndTime : 2018-05-24 19:41:39
     * "maxVisitTime": 30,
     "buyVisitTime": 30,
     "allVisitTime": 30,
     "residueVisitTime": 17,
     "usedVisitTime": 13,
     "extraResidueVisitTime": 0,
     "comboStartTime": "2018-03-09 00:00:00.000",
     "comboEndTime": "2018-05-18 00:00:00.000",
     "inquiryVisitTime": 0,
     "inquiryStartTime": null,
     "inquiryEndTime": null
     */

    public int allVisitTime;
    /**
     * In both samples residueVisitTime plus usedVisitTime equals allVisitTime, for example 25 + 5
     * = 30 and 17 + 13 = 30.
     */
    public int maxVisitTime;
    public int residueVisitTime;
    public int usedVisitTime;
    public int extraResidueVisitTime;
    public String comboStartTime;
    public String comboEndTime;
    public int inquiryVisitTime;
    /**
     * The second sample sends null for both inquiry times, so check for null before parsing.
     */
    public String inquiryStartTime;
    public String inquiryEndTime;
}
