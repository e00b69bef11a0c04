/*
 * Holds process-wide mutable state in public static fields that any code in the app reads and
 * writes without locking. Object fields stay null until a caller assigns them, and HttpResultFunc
 * resets userInfo to null when the server reports a lost login.
 */
package com.daldevel.sthealth.app.baseapp;

import com.amap.api.maps.model.LatLng;
import com.daldevel.sthealth.model.net.bean.DetailBean;
import com.daldevel.sthealth.model.net.bean.SeeDrBean;
import com.daldevel.sthealth.model.net.bean.UserInfo;

import java.util.ArrayList;

public class AppConfig {
    public static final boolean LOG_DEBUG = true;
    public static final String DEBUG_TAG = "logger";
    public static DetailBean process;
    public static ArrayList<SeeDrBean> fourSymptom;
    public static ArrayList<String> fourSymptomDesc;
    public static ArrayList<String> diseaseDesc;
    public static ArrayList<String> illnessDesc;
    public static ArrayList<String> programdesc;
    public static String lactation ="1";
    public static String pregnancy ="1";
    public static UserInfo userInfo;
    public static ArrayList<SeeDrBean> illnessParts;
    public static LatLng mLatLng;
}
