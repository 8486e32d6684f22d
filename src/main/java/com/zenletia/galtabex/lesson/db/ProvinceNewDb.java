/*
 * Holds one province's id, code and name with no parent reference; its code is the value
 * CityNewDb.provinceCode points to.
 */
package com.zenletia.galtabex.lesson.db;

/**
 * A province row of the address database (table province).
 */
public class ProvinceNewDb {
    private long id;
    private String code;
    private String name;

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
}
