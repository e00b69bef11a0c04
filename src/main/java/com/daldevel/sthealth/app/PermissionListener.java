/*
 * Callback for requestPermission; permissionDisallowed gets only the refused permissions.
 */
package com.daldevel.sthealth.app;

import java.util.List;

/**
 * 运行时权限申请结果
 */
public interface PermissionListener {
    void permissionAllowed();

    void permissionDisallowed(List<String> denied);
}
