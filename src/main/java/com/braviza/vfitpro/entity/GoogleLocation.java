/*
 * Read-only holder for a geocoding answer: an optional plus code and a list of results, each
 * listing address components with a long name and their type labels. There are no setters or
 * constructors, so the values come only from the parsed JSON.
 */
package com.braviza.vfitpro.entity;

import java.util.List;

/**
 * Answer of the Google geocoding service (maps/api/geocode/json) for a coordinate; field names
 * follow its JSON.
 */
public class GoogleLocation {
    private PlusCodeBean plus_code;
    private List<ResultsBean> results;

    public PlusCodeBean getPlus_code() {
        return plus_code;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class PlusCodeBean {
        private String global_code;

        public String getGlobal_code() {
            return global_code;
        }
    }

    public static class ResultsBean {
        private List<AddressComponentsBean> address_components;

        public List<AddressComponentsBean> getAddress_components() {
            return address_components;
        }

        public static class AddressComponentsBean {
            private String long_name;
            /**
             * One address component can carry several type labels.
             */
            private List<String> types;

            public String getLong_name() {
                return long_name;
            }

            public List<String> getTypes() {
                return types;
            }
        }
    }
}
