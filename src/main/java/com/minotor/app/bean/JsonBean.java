/*
 * Models a named entry with a list of CityBean children, each holding a name and a list of area
 * strings, and passes the entry name to the picker library through IPickerViewData.
 */
package com.minotor.app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {


    private String name;
    private List<CityBean> city;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessors are named getCityList/setCityList while the field is city, so field-based
     * mapping sees city and JavaBeans-based mapping sees cityList.
     */
    public List<CityBean> getCityList() {
        return this.city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    // 实现 IPickerViewData 接口，显示在 picker中

    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return this.area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
