/*
 * Loads the province data once, in the constructor, into two parallel lists, so index i of
 * mProvinces and of mCities belongs to the same province. Each show call builds a new dialog with
 * a province wheel and a city wheel over those lists, and setCities refills the city wheel from
 * mCities whenever the province wheel moves. Only the confirm button reads the wheels, turns their
 * positions back into names and calls the listener.
 */
package com.eltevik.spring.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 省市选择. Province and city lists come from assets/province.json:
 * [{"name": province, "city": [city, ...]}, ...]. The data has no county level, so the county
 * passed to the listener is always "".
 */
public class AddressUtils {

    private static final String ADDRESS_JSON = "province.json";

    private final Context mContext;
    private final List<String> mProvinces = new ArrayList<>();
    private final List<List<String>> mCities = new ArrayList<>();

    public AddressUtils(Context context) {
        mContext = context;
        String json = new GetJsonDataUtil().getJson(context, ADDRESS_JSON);
        // An empty text from the asset loader is treated as no provinces, which later makes show
        // return without a dialog.
        JSONArray provinces = json.isEmpty() ? new JSONArray() : JSONArray.parseArray(json);
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject province = provinces.getJSONObject(i);
            mProvinces.add(province.getString("name"));
            JSONArray cities = province.getJSONArray("city");
            // A province without a "city" array gets an empty list, keeping both lists the same
            // length so their indexes stay aligned.
            mCities.add(cities == null ? new ArrayList<>() : cities.toJavaList(String.class));
        }
    }

    /**
     * Shows a province wheel and a city wheel; the city wheel follows the chosen province.
     * Confirming calls listener with the chosen names.
     */
    public void show(OnAddressSelectedListener listener) {
        // With no provinces setMaxValue would get -1, so nothing is shown.
        if (mProvinces.isEmpty()) {
            return;
        }
        NumberPicker provincePicker = new NumberPicker(mContext);
        NumberPicker cityPicker = new NumberPicker(mContext);
        // Blocking descendant focus keeps the wheels' inner text fields from taking focus, so
        // values are scrolled, not typed.
        provincePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        cityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(mProvinces.size() - 1);
        provincePicker.setDisplayedValues(mProvinces.toArray(new String[0]));
        provincePicker.setWrapSelectorWheel(false);
        // The province wheel starts at 0, so the city wheel starts with the first province's
        // cities.
        setCities(cityPicker, 0);
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> setCities(cityPicker, newVal));

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the row evenly; the city wheel gets its own copy of these
        // params.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provincePicker, lp);
        layout.addView(cityPicker, new LinearLayout.LayoutParams(lp));

        new AlertDialog.Builder(mContext)
                .setTitle("选择地区")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    int p = provincePicker.getValue();
                    List<String> cities = mCities.get(p);
                    // An empty city list shows one blank entry at value 0, so the city is ""
                    // instead of an index error.
                    String city = cities.isEmpty() ? "" : cities.get(cityPicker.getValue());
                    if (listener != null) {
                        listener.onAddressSelected(mProvinces.get(p), city, "");
                    }
                })
                .show();
    }

    private void setCities(NumberPicker cityPicker, int province) {
        List<String> cities = mCities.get(province);
        // The displayed values must be replaced while the range fits both the old and new lists.
        cityPicker.setDisplayedValues(null);
        cityPicker.setMinValue(0);
        // Twelve cities give the range 0 to 11; an empty list keeps the range at 0 to 0 instead of
        // 0 to -1.
        cityPicker.setMaxValue(Math.max(0, cities.size() - 1));
        cityPicker.setDisplayedValues(cities.isEmpty() ? new String[]{""} : cities.toArray(new String[0]));
        // Every province change resets the city choice to the first entry.
        cityPicker.setValue(0);
        cityPicker.setWrapSelectorWheel(false);
    }

    /**
     * Called once per confirm; the cancel button does not call it.
     */
    public interface OnAddressSelectedListener {
        void onAddressSelected(String province, String city, String county);
    }
}
