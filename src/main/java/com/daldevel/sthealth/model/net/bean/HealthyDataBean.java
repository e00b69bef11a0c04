package com.daldevel.sthealth.model.net.bean;

import java.util.List;

/**
 * Holds a person's health profile: a flag, illness details, past habits, constitution shapes and
 * visit history. The nested types are non-static inner classes, so building one by hand needs an
 * enclosing instance, such as data.new UserPasts().
 */
public class HealthyDataBean {
    /**
     * independentAccount : false,独立系列true,非独立系列false
     * userPasts : [{"duration":"2","degree":"1","id":10,"status":"AVAILABLE"},{"duration":"3","degree":"16","id":11,"status":"AVAILABLE"},{"duration":"2","degree":"8","id":13,"status":"AVAILABLE"},{"duration":"2","degree":"5","id":12,"status":"AVAILABLE"}]
     * userShapes : [{"updatetime":"2018-05-03 16:16:56","id":56,"shapeValue":"4","shape":"THIN"},{"updatetime":"2018-05-03 16:16:56","id":57,"shapeValue":"1","shape":"MOUTH_ODOR"},{"updatetime":"2018-05-03 16:16:56","id":58,"shapeValue":"80","shape":"SWEATY_AT_NIGHT"},{"updatetime":"2018-05-03 16:16:56","id":59,"shapeValue":"53","shape":"COLD"}]
     * illnessInfo : {"name":"测试","remarkName":"我","gender":"MALE","hour":"1969-12-31 00:00:00","hourInputTime":0,"headhot":"93","hasGenetic":"N","geneticDisease":"11","chemotherapy":"N","operation":"N","birth":1504195200000,"birthplace":{"seqCn":"湖南省长沙市望城区","id":"2"},"vegetarian":"NO_EAT_EGG_AND_MILK","illness":"很奇怪的疾病、详细描述","id":"6","chemotherapyDesc":"1","operationDesc":"2","illDesc":"111","birthShow":"20170831"}
     * historyIllnesses : [{"visitInfo":"我的中医好三天神马药都开了感觉稳稳吃不来了个快快好快快快快快快快快快啊","historyIllness":{"illName":"测试","createtime":"2018-05-03 20:33:54","illDesc":"很奇怪","id":"1","contentType":"PRESCRIPTION_CHAT","visittime":"2018-5-2"}}]
     */

    public boolean independentAccount;
    /**
     * Single nested object; it stays null when absent, so callers must check it before reading its
     * fields.
     */
    public IllnessInfo illnessInfo;
    /**
     * Each entry stores duration, degree, id and status as strings, as in the sample's
     * {"duration":"2","degree":"1"}.
     */
    public List<UserPasts> userPasts;
    /**
     * Each entry pairs a shape name such as THIN with a value string such as "4".
     */
    public List<UserShapes> userShapes;
    /**
     * Uses the top-level HistoryIllnesses type rather than a nested one, so its entries are the
     * same class used elsewhere.
     */
    public List<HistoryIllnesses> historyIllnesses;
    /**
     * Not in the sample payload; starts as false.
     */
    public boolean inCombo;

    /**
     * Inner class holding one person's illness record. It needs a HealthyDataBean instance to be
     * constructed directly.
     */
    public class IllnessInfo {
        /**
         * name : 测试
         * remarkName : 我
         * gender : MALE
         * hour : 1969-12-31 00:00:00
         * hourInputTime : 0
         * headhot : 93
         * hasGenetic : N
         * geneticDisease : 11
         * chemotherapy : N
         * operation : N
         * birth : 1504195200000
         * birthplace : {"seqCn":"湖南省长沙市望城区","id":"2"}
         * vegetarian : NO_EAT_EGG_AND_MILK
         * illness : 很奇怪的疾病、详细描述
         * id : 6
         * chemotherapyDesc : 1
         * operationDesc : 2
         * illDesc : 111
         * birthShow : 20170831
         */

        public String name;
        public String remarkName;
        public String gender;
        public String hour;
        /**
         * Unlike the other sample values, hourInputTime is held as an int.
         */
        public int hourInputTime;
        public String headhot;
        public String hasGenetic;
        public String geneticDisease;
        public String chemotherapy;
        public String operation;
        /**
         * The sample value 1504195200000 is larger than int's maximum of 2147483647, so this field
         * has to be a long.
         */
        public long birth;
        public String vegetarian;
        public String illness;
        /**
         * The id is a string here; the sample sends it quoted as "6".
         */
        public String id;
        public String chemotherapyDesc;
        public String operationDesc;
        public String illDesc;
        /**
         * Kept as the string given by the payload, such as "20170831", apart from the long birth
         * value.
         */
        public String birthShow;
        /**
         * Nested two levels deep; reading birthplace.seqCn needs both illnessInfo and birthplace
         * to be non-null.
         */
        public Birthplace birthplace;


        /**
         * Inner class of an inner class: building one directly needs an IllnessInfo instance,
         * which in turn needs a HealthyDataBean.
         */
        public class Birthplace {
            /**
             * seqCn : 湖南省长沙市望城区
             * id : 2
             */

            public String seqCn;
            public String id;
        }
    }

    /**
     * All four fields are strings, even the numeric duration and degree.
     */
    public class UserPasts {
        /**
         * duration : 2
         * degree : 1
         * id : 10
         * status : AVAILABLE
         */

        public String duration;
        public String degree;
        public String id;
        public String status;
    }

    /**
     * This is a different class from MedicalHistoryBean.UserShapes and SeeDrDetailBean.UserShapes
     * despite having the same fields. Instances cannot be assigned across those types.
     */
    public class UserShapes {
        /**
         * updatetime : 2018-05-03 16:16:56
         * id : 56
         * shapeValue : 4
         * shape : THIN
         */

        public String updatetime;
        public String id;
        /**
         * A numeric string such as "80"; parse it before comparing.
         */
        public String shapeValue;
        public String shape;
    }
}
