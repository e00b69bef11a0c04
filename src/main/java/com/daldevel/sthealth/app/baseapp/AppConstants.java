/*
 * Compile-time constants for building requests: two version labels, the base address, the JSON
 * Content-Type and Accept header values, and a key value.
 */
package com.daldevel.sthealth.app.baseapp;

public class AppConstants {
    public static final String VERSION_NUM = "v1.0.0";
    public static final String VERSION_NUM_2 = "v2.0.0";
    public static final String BASE_URL =  "https://api.health.example/medicine/" ;
    public static final String Content_Type="application/json; charset=UTF-8";
    public static final String Accept="application/json";
    public static final String X_St_Key="YOUR_X_ST_KEY";
}
