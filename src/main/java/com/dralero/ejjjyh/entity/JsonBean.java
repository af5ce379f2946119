package com.dralero.ejjjyh.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of assets/city.json, read with Gson. The file is an array of provinces:
 * <pre>
 * [{"name":"广东省","city":[{"name":"广州市","area":[{"name":"天河区"}]}]}]
 * </pre>
 * i.e. JsonBean{name, city[]}, City{name, area[]}, Area{name}.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<City> city;

    public List<City> getCityList() {
        return city;
    }

    /**
     * The province name shown in the picker.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class City {
        private String name;
        private List<Area> area;

        public String getName() {
            return name;
        }

        public List<Area> getArea() {
            return area;
        }
    }

    public static class Area {
        private String name;

        public String getName() {
            return name;
        }
    }
}
