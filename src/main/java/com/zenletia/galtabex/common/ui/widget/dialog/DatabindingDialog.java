/*
 * Base dialog whose subclasses supply a layout id and a hook for the inflated binding. Every
 * constructor calls init, which inflates that layout, hands the binding to onCreateDatabinding,
 * and only then makes its root the content view.
 */
package com.zenletia.galtabex.common.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DatabindingDialog extends Dialog {

    private ViewDataBinding mDatabinding;

    public DatabindingDialog(Context context) {
        super(context);
        init();
    }

    public DatabindingDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected DatabindingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Runs inside the constructor, so subclass overrides of createLayout and onCreateDatabinding
     * execute before the subclass's own field initialisers.
     */
    private void init() {
        mDatabinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), createLayout(), null, false);
        onCreateDatabinding(mDatabinding);
        setContentView(mDatabinding.getRoot());
    }

    protected abstract int createLayout();

    protected abstract void onCreateDatabinding(ViewDataBinding viewDataBinding);
}
