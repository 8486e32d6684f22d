/*
 * Empty marker type used as the bound for a presenter's model.
 */
package com.jaldavio.supermvp.common;

public interface IModel {

}
