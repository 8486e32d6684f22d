/*
 * Base for one view type in a multi-type list: it pairs a fixed type number with a holder that is
 * wrapped in a TypedViewHolder at construction, and leaves isCurrType to subclasses.
 */
package com.jaldavio.superadapter.base;

import com.jaldavio.superadapter.multitype.IType;
import com.jaldavio.superadapter.multitype.TypedViewHolder;

public abstract class AbsHolderTyped<Data, GView> implements IType<Data,GView>{

    private TypedViewHolder<? extends Data,GView> typedViewHolder;
    private int type;
    /**
     * The wrapper is built here once, and getTypedViewHolder returns that same instance on every
     * call.
     */
    public AbsHolderTyped(IViewHolder<? extends Data, GView> viewHolder, int type){
        typedViewHolder = new TypedViewHolder<>(viewHolder);
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    /**专用于多类型的获取包装过的holder**/
    @Override
    public TypedViewHolder<? extends Data, GView> getTypedViewHolder() {
        return typedViewHolder;
    }
}
