/*
 * Checks that a string is an 11-digit mobile number, showing a toast when it is not. It also asks,
 * on API 23 and above, for camera, coarse location and external storage read permissions,
 * requesting only those not yet granted.
 */
package com.daldevel.sthealth.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ValidationUtil {
    public static boolean validatePhoneNumber(Activity activity, String phone) {
        // hasLength runs first and calls isEmpty, so phone must be non-null. Example:
        // "13812345678" passes both checks.
        if (hasLength(phone, 11) && isPhoneNumber(phone)) {
            return true;
        } else {
            Toast.makeText(activity, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public static boolean isPhoneNumber(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }

        // The pattern is "1", then one digit from 3 to 9, then nine more digits, 11 in all, and
        // matches() requires the whole string to fit. Example: "12812345678" fails at its second
        // digit.
        return mobile.matches("[1][3456789]\\d{9}");
    }

    /**
     * 验证字符串的长度
     */
    public static boolean hasLength(String cs, int len) {
        // The length must equal len exactly. The isEmpty branch changes only the len 0 case: ""
        // with len 0 returns false.
        return cs.isEmpty() ? false : cs.length() == len;
    }

    /**
     * 请求权限
     */
    public static void requestAppPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            // The request code sets one bit per missing permission: camera 1, location 2, storage
            // 4. Example: camera and storage missing give 0x05 and the list [CAMERA,
            // READ_EXTERNAL_STORAGE]. The result callback receives this value.
            int requestCode = 0;

            int cameraGranted = activity.checkSelfPermission(Manifest.permission.CAMERA);
            int locationGranted = activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            int fileGranted = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            List<String> permissionsList = new ArrayList<>();

            if (cameraGranted != PackageManager.PERMISSION_GRANTED) {
                requestCode |= 0x01;
                permissionsList.add(Manifest.permission.CAMERA);
            }

            if (locationGranted != PackageManager.PERMISSION_GRANTED) {
                requestCode |= 0x02;
                permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (fileGranted != PackageManager.PERMISSION_GRANTED) {
                requestCode |= 0x04;
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            // When all three permissions are already granted, no request is made.
            if (requestCode > 0) {
                String[] permissions = new String[permissionsList.size()];
                activity.requestPermissions(permissionsList.toArray(permissions), requestCode);
            }
        }
    }
}
