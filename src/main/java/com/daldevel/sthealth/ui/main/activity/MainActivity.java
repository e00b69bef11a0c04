package com.daldevel.sthealth.ui.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.AppApplication;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.download.DownloadConfig;
import com.daldevel.sthealth.download.DownloadHelper;
import com.daldevel.sthealth.model.net.bean.VersionBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.main.fragment.HealthyDataFragment;
import com.daldevel.sthealth.ui.main.fragment.HomeFragment;
import com.daldevel.sthealth.ui.main.fragment.MallFragment;
import com.daldevel.sthealth.ui.main.fragment.MineFragment;
import com.daldevel.sthealth.ui.zone.activity.LoginActivity;
import com.daldevel.sthealth.ui.zone.activity.MessageActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * Main screen with four tab fragments chosen from the bottom switcher. A tapped child's index in
 * the switcher picks the fragment, so the layout's child order must match the order of
 * fragments.add in initView.
 */
public class MainActivity extends BaseActivity {

	@BindView(R.id.image_right_point)
	ImageView point;
	@BindView(R.id.mynews)
	FrameLayout mynews;

	@Override
	public void initView() {
		disenableSwipeback();
		// The tab order is the list order (0 home, 1 mall, 2 healthy data, 3 mine). The switcher
		// needs at least this many children, and every child index must be below fragments.size().
		fragments.add(new HomeFragment());
		fragments.add(new MallFragment());
		fragments.add(new HealthyDataFragment());
		fragments.add(new MineFragment());
		setListener();
		// Selects the first tab by simulating a click on child 0. Fragments must be added and
		// listeners set before this line, or fragments.get fails.
		onClickListener.onClick(mainBottomeSwitcherContainer.getChildAt(0));
		getVersion();
		// A push carries the unread count; like getUnReadCount, above zero shows the dot.
		mRxManager.<Integer>on(AppApplication.PUSH, count -> point.setVisibility(count > 0 ? View.VISIBLE : View.GONE));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unread count is only fetched for a logged-in user. Checking on every resume refreshes
		// the dot after coming back from another screen.
		if (AppConfig.userInfo != null) {
			getUnReadCount();
		}

	}

	/**
	 * 获取版本信息
	 */
	private void getVersion() {
		Map<String, String> par = new HashMap<>();
		// The same map is serialized with Gson for getInstance and also passed to the request
		// itself.
		par.put("platform", 0 + "");
		RetrofitManager.getInstance(
				new Gson().toJson(par)).mServices
				.getAppVersion(par)
                .map(new HttpResultFunc<VersionBean>())
				.compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<VersionBean>(mContext, false) {
					@Override
					protected void _onNext(VersionBean bean) {
						if (bean != null) {
							int versionCode;
							try {
								versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
								// Both ranges include min and exclude max. Example: min 3 and max
								// 5 match versionCode 3 and 4 but not 5. The forced check runs
								// first and returns, so a version in both ranges gets only the
								// forced dialog.
								if (versionCode >= bean.minConstraintVersion && versionCode < bean.maxConstraintVersion) {//强制更新
									forceUpdate(bean);
									return;
								}
								if (versionCode >= bean.minRecommendVersion && versionCode < bean.maxRecommendVersion) {//建议更新
									normalUpdate(bean);
								}
							} catch (PackageManager.NameNotFoundException e) {
								// If our own package cannot be read, no update dialog is shown.
								e.printStackTrace();
							}
						}
					}

					// Version check errors are silent; startup continues without a dialog.
					@Override
					protected void _onError(String message) {

					}
				});

	}

	/**
	 * Holds the builder of the most recent update dialog; each forceUpdate or normalUpdate
	 * replaces it.
	 */
	private AlertDialog.Builder mDialog;

	/**
	 * Forced update dialog with only an update button, unlike normalUpdate, which also offers a
	 * "not now" button.
	 */
	private void forceUpdate(final VersionBean versionBean) {
		mDialog = new AlertDialog.Builder(mContext);
		mDialog.setTitle("发现新版本，" + versionBean.downVersion + "来啦！");
		mDialog.setMessage(versionBean.downVersionDesc);
		mDialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				updata(versionBean.downVersionUrl);
			}
		}).setCancelable(false).create().show();
	}

	private void normalUpdate(final VersionBean versionBean) {
		mDialog = new AlertDialog.Builder(mContext);
		mDialog.setTitle("发现新版本！");
		mDialog.setMessage(versionBean.downVersionDesc);
		mDialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				updata(versionBean.downVersionUrl);
			}
		}).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setCancelable(true).create().show();
	}

	/**
	 * Hands the update file URL to DownloadHelper, built with the ContextUtil context rather than
	 * this activity.
	 */
	private void updata(String url) {
		DownloadConfig.Builder builder = new DownloadConfig.Builder(ContextUtil.getContext());
		DownloadConfig config = builder
				.setTitle(getResources().getString(R.string.app_name))
				.setDescription(getString(R.string.system_download_description))
				.setUrl(url)
				.setEnabled(true)
				.build();
		DownloadHelper.getInstance().setEnabled(true).download(config);
	}

	/**
	 * 获取未读消息,显示圈点
	 */
	public void getUnReadCount() {
        // Registered with mRxManager, unlike the version request in getVersion.
        Subscription subscription = RetrofitManager.getInstance("").mServices
                .unReadCount()
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext, false) {
                    @Override
                    protected void _onNext(String s) {
                        // The response must be a decimal integer string. Any count above zero
                        // shows the dot; zero or less hides it.
                        if (Integer.parseInt(s) > 0)
                        {
                            point.setVisibility(View.VISIBLE);
                        } else
                        {
                            point.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        mRxManager.add(subscription);

    }

	/**
	 * Messages need a login, so users who are not logged in are sent to the login screen.
	 */
	@OnClick(R.id.mynews)
	public void onClick(View view) {
		if (AppConfig.userInfo != null) {
			startActivity(MessageActivity.class);

		} else {
			// 跳转登录界面
			startActivity(LoginActivity.class);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_main;
	}

	@Override
	public void initData() {

	}

	@BindView(R.id.main_fragment_container)
	FrameLayout mainFragmentContainer;
	@BindView(R.id.main_bottome_switcher_container)
	LinearLayout mainBottomeSwitcherContainer;

	/**
	 * One instance per tab, created once in initView and reused on every switch.
	 */
	ArrayList<Fragment> fragments = new ArrayList<>();

	@Override
	public void initPresenter() {

	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {
		// Every direct child of the switcher is cast to LinearLayout, so any other view type there
		// throws ClassCastException.
		int childCount = mainBottomeSwitcherContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			((LinearLayout) mainBottomeSwitcherContainer.getChildAt(i)).setOnClickListener(onClickListener);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only direct switcher children carry this listener, so i is always in
			// 0..childCount-1.
			int i = mainBottomeSwitcherContainer.indexOfChild(v);
			changeUi(i);
			changeFragment(i);
		}
	};

	/**
	 * Shows the fragment for tab `which`; fragments.get throws if which is outside 0..3.
	 */
	private void changeFragment(int which) {
		Fragment mFragment = fragments.get(which);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, mFragment)
				.commit();
	}

	/**
	 * Disables the selected tab and all its descendants and enables the others. A disabled view
	 * gets no click, so tapping the current tab again does nothing.
	 */
	private void changeUi(int which) {
		int childCount = mainBottomeSwitcherContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (i == which) {
				setEnable(mainBottomeSwitcherContainer.getChildAt(i), false);
			} else {
				setEnable(mainBottomeSwitcherContainer.getChildAt(i), true);
			}
		}
	}

	/**
	 * Recurses so that nested views inside a tab (icon, label) change state with it.
	 */
	private void setEnable(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			int childCount = viewGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				setEnable(viewGroup.getChildAt(i), enabled);
			}

		}
	}

	@Override
	public void onBackPressed() {
		// Press back twice within 1000 ms to exit. The first press shows the tip and arms the
		// flag, and the delayed runnable clears it again.
		if (isBackPressed) {
			super.onBackPressed();
			return;
		}
		isBackPressed = true;
		Snackbar.make(mainFragmentContainer, R.string.back_pressed_tip, 1000).show();
		// This Handler posts to the looper of the calling thread, the UI thread here, so the flag
		// is only touched on that thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isBackPressed = false;
			}
		}, 1000);
	}

	private boolean isBackPressed;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is forwarded to UMShareAPI so its share and auth callbacks can
		// complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the UMShareAPI instance obtained for this activity.
		UMShareAPI.get(this).release();
	}
}
