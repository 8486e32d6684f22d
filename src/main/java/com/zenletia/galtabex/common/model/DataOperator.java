/*
 * Generic contract for reading and replacing a single held data value.
 */
package com.zenletia.galtabex.common.model;

public interface DataOperator<Data> {

    Data getData();

    void setData(Data data);



}
