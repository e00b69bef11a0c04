/*
 * Lets the user pick a province, city and district from a three-level area table and reports the
 * choice through a BaseCallback. The constructor starts loadAreaData. On success, its callback
 * stores the top level, builds the nested city and district lists in buildPickerData, and only
 * then creates pickerView in createPicker. Until that happens, show() has no picker to open. The
 * three bean lists share one nesting shape, so the picker's three column indices point to matching
 * entries in each. onOptionsSelect turns those indices into a "province-city-district/code"
 * string.
 */
package com.daldevel.sthealth.commonwidget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.cache.MedicalDataRepository;
import com.daldevel.sthealth.model.net.bean.ProvinceBean;
import com.daldevel.sthealth.model.net.bean.Secondlevelbean;
import com.daldevel.sthealth.model.net.bean.Thirdlevelbeans;
import com.daldevel.sthealth.model.net.bean.ThreeLevelBean;
import com.daldevel.sthealth.util.ToastUtils;

import java.util.ArrayList;

public class AreaPicker {

    /**
     * Read once from R.color.main_color and used for the picker's title, buttons and dividers.
     */
    private final int themeColor;
    private Context context;
    private OptionsPickerView pickerView;
    private BaseCallback callback;
    private ArrayList<ProvinceBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();
    /**
     * Top-level entries as handed back by the repository; they are replaced as a whole on each
     * successful load.
     */
    private ArrayList<ThreeLevelBean> areaBeans = new ArrayList<>();
    /**
     * cityBeans.get(i) holds the children of areaBeans.get(i), so both lists have the same length
     * and indices.
     */
    private ArrayList<ArrayList<Secondlevelbean>> cityBeans = new ArrayList<>();
    /**
     * districtBeans.get(i).get(c) holds the districts of city c in province i. If the city has
     * none, it holds one placeholder with empty id and name, so the third column is never empty.
     */
    private ArrayList<ArrayList<ArrayList<Thirdlevelbeans>>> districtBeans = new ArrayList<>();
    private Thread loadThread;
    private static final int LEVEL_PROVINCE = 1, LEVEL_CITY = 2, LEVEL_DISTRICT = 3;
    String errorMessage;

    /**
     * The context must be an Activity, because show() casts it to one to find the focused view.
     */
    public AreaPicker(final Context context, BaseCallback callback) {
        this.context = context;
        this.callback = callback;
        this.themeColor = this.context.getResources().getColor(R.color.main_color);
        loadAreaData();
    }

    /**
     * 展示地区选择dialog
     */
    public void show() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only when the input method is active and a focused view with a
        // window token exists, so the keyboard does not cover the dialog.
        if (imm.isActive() && ((Activity) context).getCurrentFocus() != null) {
            if (((Activity) context).getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // pickerView stays null until the area data has loaded and createPicker has run. In that
        // case another load is started and a toast asks the user to tap again later.
        if (pickerView != null) {
            pickerView.show();
        } else {
            loadAreaData();
            ToastUtils.show("温馨提示", "地区数据解析中,请稍后点击", 0);
        }
    }

    /**
     * 构造地区选择PickerView
     */
    private void createPicker() {
        pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // A placeholder district has an empty id, so the city's id is used as the code
                // instead.
                String districtCode = districtBeans.get(options1).get(options2).get(options3).id;
                if ("".equals(districtCode)) {
                    districtCode = cityBeans.get(options1).get(options2).id;
                }
                // A non-empty district name gives three names. For example, province "A", city "B"
                // and district "C" with id "310" give "A-B-C/310". A placeholder gives only two
                // names, "A-B/" followed by the city id.
                String result = (!"".equals(districtBeans.get(options1).get(options2).get(options3).dictName) ?
                        areaBeans.get(options1).dictName + "-" + cityBeans.get(options1).get(options2).dictName + "-" + districtBeans.get(options1).get(options2).get(options3).dictName + "/" + districtCode : areaBeans.get(options1).dictName + "-" + cityBeans.get(options1).get(options2).dictName + "/" + districtCode);
                callback.onSuccess(result);
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("城市选择")
                .setSubCalSize(14)
                .setTitleSize(16)
                .setTitleColor(themeColor)
                .setSubmitColor(themeColor)
                .setCancelColor(themeColor)
                .setLineSpacingMultiplier(2.0F)
                .setDividerColor(themeColor)
                .isDialog(true)
                .build();
        // The three lists must have matching shapes, because each picker column is indexed by the
        // choice made in the column before it.
        pickerView.setPicker(areaBeans, cityBeans, districtBeans);
    }

    /**
     * 加载省市区数据
     */
    private void loadAreaData() {
        //获取3级地区表数据
        MedicalDataRepository.loadThreeLevelData(context, "area", new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The repository returns the top-level list as an Object; it is cast here and then
                // expanded into the city and district lists.
                areaBeans = (ArrayList<ThreeLevelBean>) data;
                buildPickerData();
            }

            @Override
            public void onFail(Object error) {
                // An empty error text is replaced with a default message, so the toast always has
                // something to show.
                errorMessage = error.toString();
                if ("".equals(errorMessage)) {
                    errorMessage = "地区数据解析失败";
                }
                ToastUtils.show("温馨提示", errorMessage, 0);
            }
        });
    }

    /**
     * 构造地区数据
     */
    private void buildPickerData() {

        ArrayList<Secondlevelbean> city;
        ArrayList<Thirdlevelbeans> district;
        ArrayList<ArrayList<Thirdlevelbeans>> districtBeanSub;

        // Each province's children list must be non-null; only a null children list on a city is
        // handled.
        for (int i = 0; i < areaBeans.size(); i++) {//遍历一级
            city = new ArrayList<>();
            districtBeanSub = new ArrayList<>();
            for (int c = 0; c < areaBeans.get(i).children.size(); c++) {
                city.add(areaBeans.get(i).children.get(c));
                district = new ArrayList<>();
                if (city.get(c).children == null) {
                    //城市下没有区县时添加空的占位项
                    Thirdlevelbeans areaBean = new Thirdlevelbeans();
                    // onOptionsSelect checks for this empty id and empty name to fall back to the
                    // city.
                    areaBean.id = "";
                    areaBean.dictName = "";
                    district.add(areaBean);
                } else {
                    for (int d = 0; d < city.get(c).children.size(); d++) {

                        district.add(city.get(c).children.get(d));
                    }
                }
                districtBeanSub.add(district);

            }
            // Entries are appended in province order, which keeps index i aligned with
            // areaBeans.get(i).
            cityBeans.add(city);
            districtBeans.add(districtBeanSub);
        }

        // The picker is built only after all three lists are filled, because setPicker reads all
        // of them.
        createPicker();
    }
}
