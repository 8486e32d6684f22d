/*
 * Converts a stored Long to a String and back, treating null as "0" and empty or "null" text as 0.
 */
package com.zenletia.galtabex.lesson.db;

import android.text.TextUtils;

public class StringLongTypeConverter {
    public String convertToEntityProperty(Long databaseValue) {
        return databaseValue != null ? databaseValue.toString() : "0";
    }

    public Long convertToDatabaseValue(String entityProperty) {
        // Any other non-numeric text makes Long.parseLong throw NumberFormatException.
        return ("null".equals(entityProperty) || TextUtils.isEmpty(entityProperty)) ? 0 : Long.parseLong(entityProperty);
    }
}
