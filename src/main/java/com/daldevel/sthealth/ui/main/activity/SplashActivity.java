/*
 * Decides at launch between a short splash and a three-page guide, depending on whether the
 * installed version name matches the one stored in preferences. On a match, or when package info
 * can't be read, the pager and seek bar are hidden and a two-second timer opens MainActivity and
 * finishes. Otherwise the new version name is saved, permissions are requested and the pager shows
 * the guide fragments. The pager and seek bar are kept in step both ways: page scrolling sets
 * progress, dragging the bar scrolls the pager, and releasing it snaps to one of the three pages.
 */
package com.daldevel.sthealth.ui.main.activity;

import android.app.NotificationManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.PermissionListener;
import com.daldevel.sthealth.util.PreferenceUtil;
import com.daldevel.sthealth.ui.main.fragment.GuideOnefragment;
import com.daldevel.sthealth.ui.main.fragment.GuideThreefragment;
import com.daldevel.sthealth.ui.main.fragment.GuideTwofragment;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, SeekBar.OnSeekBarChangeListener {

    private FragmentAdapter mAdapter;


    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;

    /**
     * Backing list for FragmentAdapter, filled in initView; its order fixes page positions 0, 1
     * and 2.
     */
    private List<Fragment> mGuides = new ArrayList<Fragment>();
    private int currentprogress;
    private CountDownTimer countDownTimer;
    private PackageInfo packageInfo;

    @Override
    public void initView() {
        disenableSwipeback();
        clearNotification();
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The stored name defaults to "V0.0.0" when nothing has been saved, so a first install
        // takes the guide branch unless the app's version name is that same string.
        String version = (String) PreferenceUtil.getPreference(getApplicationContext(), "versionname", "V0.0.0");
        if (packageInfo == null || version.equals(packageInfo.versionName)) {//版本相同，直接进入主页

            mSeekbar.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);

            // onFinish fires after 2000 ms, and the 1000 ms ticks do nothing.
            countDownTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long last) {

                }

                @Override
                public void onFinish() {
                    startActivity(MainActivity.class);
                    finish();
                }
            };
            countDownTimer.start();
        } else {


            // Saving the version first means the guide appears only until the next launch of this
            // same version.
            PreferenceUtil.putPreference(getApplicationContext(), "versionname", packageInfo.versionName);
            checkPermissions();
            mAdapter = new FragmentAdapter(
                    getSupportFragmentManager());
            // The adapter is attached before the list is filled, so the notifyDataSetChanged call
            // below is what makes the pager see the three pages.
            mViewPager.setAdapter(mAdapter);
            // A limit of 3 keeps all three guide pages alive while swiping.
            mViewPager.setOffscreenPageLimit(3);// 设置需要ViewPager预加载的页面数量

            mViewPager.setCurrentItem(0);
            mViewPager.addOnPageChangeListener(this);
            mSeekbar.setOnSeekBarChangeListener(this);

            GuideTwofragment guideTwofragment = new GuideTwofragment();
            GuideThreefragment f3 = new GuideThreefragment();
            GuideOnefragment guideOnefragment = new GuideOnefragment();
            mGuides.add(guideOnefragment);


            mGuides.add(guideTwofragment);
            mGuides.add(f3);
            mAdapter.notifyDataSetChanged();
        }


    }

    private void checkPermissions() {

        requestPermission(permissions, new PermissionListener() {
            @Override
            public void permissionAllowed() {

            }

            @Override
            public void permissionDisallowed(List<String> forwardPermissions) {

                showTipsDialog();
            }
        });

    }

    class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mGuides.get(position);
        }

        @Override
        public int getCount() {
            return mGuides == null ? 0 : mGuides.size();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initPresenter() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the timer from opening MainActivity after the splash is already gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Each page is worth 50 progress points, so pages 0, 1 and 2 map to 0, 50 and 100. For
        // example, position 1 with offset 0.4 gives (1 + 0.4) × 50 = 70.
        mSeekbar.setProgress((int) ((position + positionOffset) * 50));

        Log.e("positionOffsetPixels", positionOffsetPixels + "...");
    }

    @Override
    public void onPageSelected(int position) {


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user drags scroll the pager; otherwise progress set from onPageScrolled would feed
        // back into setScrollX.
        if (fromUser) {
            currentprogress = progress;
            mViewPager.getMeasuredWidth();
            // Progress maps linearly onto two page widths. On a 1080-pixel-wide pager, progress 50
            // gives 1080 × 2 × 50 / 100 = 1080, the start of page 1.
            mViewPager.setScrollX(mViewPager.getMeasuredWidth() * 2 * progress
                    / 100);

        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // On release, the last dragged progress picks a page: 80 and up goes to page 2, 30 to 79
        // goes to page 1, and lower goes to page 0. For example, 65 snaps to page 1 and resets the
        // bar to 50.
        if (currentprogress >= 80) {
            mViewPager.setScrollX(mViewPager.getMeasuredWidth() * 2);
            mViewPager.setCurrentItem(2, false);
            mSeekbar.setProgress(100);
        } else if (currentprogress >= 30) {
            mViewPager.setScrollX(mViewPager.getMeasuredWidth());
            mViewPager.setCurrentItem(1, false);
            mSeekbar.setProgress(50);
        } else {
            mViewPager.setScrollX(0);
            mViewPager.setCurrentItem(0, false);
            mSeekbar.setProgress(0);
        }
    }

    /**
     * 清除通知栏
     */
    private void clearNotification() {
        // 启动后删除之前我们定义的通知
        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);
        // Every notification this app has posted is removed when the splash opens.
        notificationManager.cancelAll();
    }
}
