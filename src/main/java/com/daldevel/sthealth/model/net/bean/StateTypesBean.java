package com.daldevel.sthealth.model.net.bean;

import java.util.List;

public class StateTypesBean {

    /**
     * id : 1
     * name : 口气
     * value : "2"
     * infoId : 2
     * shape : 2
     * showImg : http://images/com/2.pic
     * edit : Y
     * degree : "2"
     * degrees : ["1","2","3"]
     */

    public int id;
    public String name;
    public String value;
    public int shape;
    public String showImg;
    public String edit;
    public String degree;
    /**
     * degrees lists the allowed degree values as text, such as "1" to "3"; the sample degree "2"
     * is one of them.
     */
    public List<String> degrees;
    public int infoId;


}
