/*
 * Three nested read models run from province to city to district. The default no-argument
 * constructors and private fields suit a reflective JSON reader, and only District has setters.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

/**
 * One province of the area data (assets citys.js) read by Gson: its cities, and each city's
 * districts with their codes.
 */
public class ProvinceBean {

    private String name;
    /**
     * Null, not empty, when the data has no city entry for this province, so callers that iterate
     * it should check first.
     */
    private List<City> city;

    public String getName() {
        return name;
    }

    public List<City> getCity() {
        return city;
    }

    /**
     * Static, so it can be created without a ProvinceBean instance, which a reflective reader
     * needs.
     */
    public static class City {

        private String name;
        private List<District> district;

        public String getName() {
            return name;
        }

        public List<District> getDistrict() {
            return district;
        }

        public static class District {

            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
