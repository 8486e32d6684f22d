/*
 * Contract for one item type: a test for matching data, its type number, and its wrapped holder.
 */
package com.jaldavio.superadapter.multitype;

public interface IType<Data,GView> {
    boolean isCurrType(Data data);//判断是否是当前这一类型
    int getType();//获取当前类型
    TypedViewHolder<? extends Data,GView> getTypedViewHolder();
}
