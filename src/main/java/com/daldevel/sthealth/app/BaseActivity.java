/*
 * Base for the app's screens. onCreate sets the layout, binds views and registers the activity
 * with AppManager. When the subclass declares type arguments, it builds the presenter and model
 * from them before running initPresenter, initView and initData in that order. Permission requests
 * pass through requestPermission and onRequestPermissionsResult, which share the stored listener.
 * onDestroy releases everything in reverse and removes the activity from AppManager.
 */
package com.daldevel.sthealth.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.daldevel.sthealth.app.baseapp.AppManager;
import com.daldevel.sthealth.app.baserx.RxManager;
import com.daldevel.sthealth.util.ReflectUtil;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 界面基类：布局、视图绑定、MVP 组装，以及跳转、提示和运行时权限
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {
    /**
     * Marks permission results as coming from requestPermission; results with any other code are
     * ignored.
     */
    private static final int REQUEST_PERMISSION = 0x100;

    public Context mContext;
    public P mPresenter;
    public M mModel;
    public RxManager mRxManager;
    /**
     * Default permission set for subclasses; requestPermission works on the array it is given, not
     * on this field.
     */
    protected String[] permissions = {android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Unbinder unbinder;
    /**
     * Listener of the latest requestPermission call; a second call before the first result arrives
     * replaces it.
     */
    private PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mRxManager = new RxManager();
        AppManager.getAppManager().addActivity(this);
        // The layout must be set before ButterKnife binds, because binding looks the views up in
        // the content view.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Only a subclass that extends BaseActivity with explicit type arguments gets a presenter
        // and model here. A raw subclass such as CameraActivity leaves both null.
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            mPresenter = ReflectUtil.createTypeArgInstance(this, 0);
            mModel = ReflectUtil.createTypeArgInstance(this, 1);
        }
        if (mPresenter != null) {
            // The context is given before initPresenter runs, so subclasses can rely on it while
            // wiring the presenter.
            mPresenter.mContext = this;
        }
        // The three hooks run after binding, so they can use the bound views.
        initPresenter();
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public abstract void initData();

    /**
     * 关闭侧滑返回（本应用的界面不带侧滑返回）
     */
    public void disenableSwipeback() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * bundle may be null, in which case no extras are added.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 申请尚未授予的权限，结果交给 listener
     */
    public void requestPermission(String[] perms, PermissionListener listener) {
        // Only permissions not yet granted are requested. For example, with CAMERA granted and
        // storage not, only storage is asked for.
        permissionListener = listener;
        List<String> needed = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                needed.add(perm);
            }
        }
        // When everything is already granted, the listener is called at once and no system dialog
        // appears.
        if (needed.isEmpty()) {
            listener.permissionAllowed();
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        // Results with another request code, or arriving when no listener was ever set, stop here.
        if (requestCode != REQUEST_PERMISSION || permissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // grantResults runs parallel to perms, and each entry not granted is collected. If both
        // arrays come back empty, denied stays empty and permissionAllowed is called.
        for (int i = 0; i < perms.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(perms[i]);
            }
        }
        if (denied.isEmpty()) {
            permissionListener.permissionAllowed();
        } else {
            permissionListener.permissionDisallowed(denied);
        }
    }

    /**
     * 权限被拒后提示去设置里开启
     */
    public void showTipsDialog() {
        // The positive button opens the system app-details page for this package, where the user
        // can grant permissions.
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("当前应用缺少必要权限，请前往设置开启。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", (dialog, which) -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName()))))
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs in order: activity subscriptions, then the presenter's own cleanup, then
        // view unbinding, then removal from the stack.
        mRxManager.clear();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getAppManager().removeActivity(this);
    }
}
