package com.daldevel.sthealth.model.net.bean;

/**
 * One lifestyle item with numeric degree and duration plus display descriptors for each. Each
 * descriptor holds a name, the current display text and an array of choices.
 */
public class LifeDataBean {

    /**
     * id : 1
     * status : AVAILABLE
     * degree : 4
     * name : 晚上不能平躺
     * duration : 3
     * degreeDisplay : {"name":"有无","displayArray":["无","有"],"display":"有","id":"4"}
     * displayType : 2
     * durationDisplay : {"name":"时长(月)","displayArray":["不足一月","1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","一年","2年","3年","4年","5年","6年","7年","8年","9年","10年","11年","12年","13年","14年","15年","16年","17年","18年","19年","20年","21年","22年","23年","24年","25年","26年","27年","28年","29年","30年","超过30年"],"display":"9月","id":"3"}
     */

    public String id;
    /**
     * Status text such as "AVAILABLE", as in the sample.
     */
    public String status;
    /**
     * In the sample, degree is 4 and degreeDisplay.display is "有", so the display text is sent
     * separately rather than read from the number.
     */
    public int degree;
    public String name;
    public int duration;
    /**
     * An int code such as 2 in the sample.
     */
    public int displayType;
    public DegreeDisplay degreeDisplay;
    public DurationDisplay durationDisplay;


    /**
     * Inner class with the same fields as DurationDisplay; the two are separate types and cannot
     * stand in for each other.
     */
    public class DegreeDisplay {
        /**
         * name : 有无
         * displayArray : ["无","有"]
         * display : 有
         * id : 4
         */

        public String name;
        public String display;
        public String id;
        /**
         * A plain array, not a List; it is null when absent and fixed in length.
         */
        public String[] displayArray;
    }

    /**
     * In the sample, duration is 3 while display is "9月", which is entry 9 of displayArray, so
     * duration is not the array index.
     */
    public class DurationDisplay {
        /**
         * name : 时长(月)
         * displayArray : ["不足一月","1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","一年","2年","3年","4年","5年","6年","7年","8年","9年","10年","11年","12年","13年","14年","15年","16年","17年","18年","19年","20年","21年","22年","23年","24年","25年","26年","27年","28年","29年","30年","超过30年"]
         * display : 9月
         * id : 3
         */

        public String name;
        public String display;
        public String id;
        /**
         * The sample array holds 43 labels, from under one month up to over 30 years.
         */
        public String[] displayArray;

    }
}
