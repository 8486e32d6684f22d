/*
 * Holds one city's id, code, name and province code as plain mutable fields with no validation.
 */
package com.zenletia.galtabex.lesson.db;

/**
 * A city row of the address database (table city), under the province with provinceCode.
 */
public class CityNewDb {
    private long id;
    private String code;
    private String name;
    /**
     * Refers to the province by its code string, just as AreaNewDb refers to a city by code.
     */
    private String provinceCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
