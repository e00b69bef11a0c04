package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Groups workplace, education and footprint lists, each built from its own inner Serializable
 * class.
 */
public class MySecretBean implements Serializable{
    /**
     * The field and its inner type are both named workplace; Java tells them apart by context.
     */
    public List<workplace> workplace;
    public List<Education> education;
    public List<Footprints> footprints;

    public class workplace implements Serializable {
        public String id;
        public String companyName;
        public String employmentPeriod;
        /**
         * Each period is kept twice, as display text and as a timestamp string; the two are set
         * separately.
         */
        public String employmentPeriodTimestamp;
        public String duty;
    }

    public class Education implements Serializable {
        public String id;
        public String university;
        public String major;
        public String educationBackground;
        public String graduationdate;
        /**
         * Like the employment period, the graduation date comes both as text and as a timestamp
         * string.
         */
        public String graduationdateTimestamp;
    }

    public class Footprints  implements Serializable {
        public String id;
        public String footprintsDesc;
        /**
         * Footprint type is a free string; no values are checked here.
         */
        public String type;
        public String createTime;
    }
}
