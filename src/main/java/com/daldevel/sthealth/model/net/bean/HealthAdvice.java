package com.daldevel.sthealth.model.net.bean;

import java.util.List;

public class HealthAdvice {

    /**
     * web_advice : {"adviceDesc":"啊啊啊","desc":"我也喜欢这个","id":8,"title":"title11"}
     * type : PRESCRIPTION_ADVICE
     * prescriprion_advice : [{"adviceDesc":"我也喜欢这个","desc":"我也喜欢这个","id":10,"title":"xxxabc"},{"adviceDesc":"衣带渐宽终不悔为","desc":"衣带渐宽终不悔为","id":11,"title":"num 服务类网额22"}]
     */

    public String type;
    /**
     * web_advice is a single object, while prescriprion_advice is a list.
     */
    public Advice web_advice;
    /**
     * The field name must match the response key exactly as spelled.
     */
    public List<Advice> prescriprion_advice;


    /**
     * This is an inner class, not a static one, so code outside can only create an Advice through
     * a HealthAdvice instance.
     */
    public class Advice {
        /**
         * adviceDesc : 啊啊啊
         * desc : 我也喜欢这个
         * id : 8
         * title : title11
         * img : null
         */

        public String adviceDesc;
        public String desc;
        public int id;
        public String title;
        public String img;
        public String url;

    }
}
