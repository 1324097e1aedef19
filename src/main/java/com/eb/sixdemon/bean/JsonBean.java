/*
 * getPickerViewText returns the province name as the picker label. Each CityBean gives a city name
 * and its area Strings, which forms a three-level tree of province, city and area.
 */
package com.eb.sixdemon.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * province.json 中的一个省：省名、城市列表，每个城市带区县列表
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
