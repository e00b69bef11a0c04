package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Shipment tracking: state, contact, tracking number and a list of time and station steps,
 * serializable.
 */
public class LogisticsDetailBean implements Serializable {

    public String state;
    public String name;
    public String phone;
    public String logisNum;


    public List<LogisticsJson> logisticsJson;

    /**
     * Inner Serializable class; serializing an entry also writes the enclosing
     * LogisticsDetailBean.
     */
    public class LogisticsJson  implements Serializable {
        /**
         * Field names start with capitals to match the payload keys as they are.
         */
        public String AcceptTime;
        public String AcceptStation;
    }
}
