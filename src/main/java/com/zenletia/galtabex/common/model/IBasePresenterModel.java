/*
 * Marker interface that ties presenter models to the MVP library's IModel type.
 */
package com.zenletia.galtabex.common.model;

import com.jaldavio.supermvp.common.IModel;

public interface IBasePresenterModel extends IModel {
}
