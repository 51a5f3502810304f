package com.group.nerva.uaehandball;

/**
 * One spinner entry: its server code and its Arabic and English titles.
 */
public class WorldCountries {

    private String code;
    private String country_ar;
    private String country_en;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry_ar() {
        return country_ar;
    }

    public void setCountry_ar(String country_ar) {
        this.country_ar = country_ar;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }
}
