package com.daldevel.sthealth.app;

/**
 * MVP 模型基类
 */
public interface BaseModel {
}
