/*
 * A user's combo: a master flag and the sold combo, which wraps the combo details with member
 * counts and dates.
 */
package com.daldevel.sthealth.model.net.bean;

public class MyCombos {

    /**
     * master : false
     * comboSell : {"comboInfoEntity":{"status":"AVAILABLE","name":"主仆套餐","comboDesc":"可供两人同时使用","price":1500,"baseType":"MASTER_APPRENTICE_COMBO","duration":12,"memberNumber":2,"comboType":0,"activityPrice":0,"inActivity":"N","id":2},"maxMemberCount":2,"memberCount":1,"starttime":"2018-03-13","id":19,"endtime":null}
     */

    public String master;
    public ComboSell comboSell;

    /**
     * Inner class; building one directly needs a MyCombos instance.
     */
    public class ComboSell {
        /**
         * comboInfoEntity : {"status":"AVAILABLE","name":"主仆套餐","comboDesc":"可供两人同时使用","price":1500,"baseType":"MASTER_APPRENTICE_COMBO","duration":12,"memberNumber":2,"comboType":0,"activityPrice":0,"inActivity":"N","id":2}
         * maxMemberCount : 2
         * memberCount : 1
         * starttime : 2018-03-13
         * id : 19
         * endtime : null
         */

        public Combos comboInfoEntity;
        public int maxMemberCount;
        /**
         * Sample values are 2 for maxMemberCount and 1 for memberCount, leaving one place free.
         */
        public int memberCount;
        public String starttime;
        public int id;
        /**
         * The sample sends null here, so callers must handle a missing end date.
         */
        public String endtime;
    }
}
