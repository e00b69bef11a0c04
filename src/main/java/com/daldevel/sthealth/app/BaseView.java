/*
 * Contract for views a presenter can ask to show a text message.
 */
package com.daldevel.sthealth.app;

/**
 * MVP 视图基类
 */
public interface BaseView {
    void showMsg(String msg);
}
