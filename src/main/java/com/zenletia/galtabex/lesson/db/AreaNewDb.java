/*
 * Holds one district's id, code, name and parent city code as plain fields, with getters and
 * setters that check nothing.
 */
package com.zenletia.galtabex.lesson.db;

/**
 * A district row of the address database (table area), under the city with cityCode.
 */
public class AreaNewDb {
    private long id;
    private String code;
    private String name;
    /**
     * Matches a CityNewDb code rather than its numeric id.
     */
    private String cityCode;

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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
