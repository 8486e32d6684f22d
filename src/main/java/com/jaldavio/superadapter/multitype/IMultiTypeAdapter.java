/*
 * Contract for an adapter that reads items by position and supplies the list of IType entries it
 * can show.
 */
package com.jaldavio.superadapter.multitype;

import java.util.List;

public interface IMultiTypeAdapter<GView> {

  Object getItem(int position);

  List<? extends IType<?,GView>> createMultiTypes();
}
