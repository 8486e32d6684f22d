/*
 * Drives the text and visibility of a statistics layout from three bound values: a current server
 * string, a maximum delay and a time value. Each setter stores its value, sets its own dirty bit
 * and requests a rebind. executeBindings later takes and clears the bits under the object lock,
 * derives display strings only for the groups whose bits are set, and pushes them to the views.
 * Bit 0x8 means a full refresh and is part of every group mask, so invalidateAll, which the
 * constructor calls, redraws every view.
 */
package com.galtabex.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galtabex.live.BR;
import com.galtabex.live.BindingAdapter;
import com.galtabex.live.R;
import com.galtabex.live.main.ui.widget.LimitGridView;

public class LayoutStatisticalParentBindingImpl extends LayoutStatisticalParentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the two ids the superclass exposes as fields to slots 8 and 9 of the bindings
        // array; slots 0 to 7 hold the views this class updates directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line_parent, 8);
        sViewsWithIds.put(R.id.servers, 9);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;

    public LayoutStatisticalParentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills ten slots, 0 to 9, with views found in the inflated root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LayoutStatisticalParentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are registered, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[8]
                , (com.galtabex.live.main.ui.widget.LimitGridView) bindings[9]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Leaves only the full-refresh bit set, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits are 0x1 currServer, 0x2 maxDelay, 0x4 time and 0x8 all; assigning instead of
            // or-ing is enough because every group mask also tests 0x8.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids other than the three handled here, so a caller can tell the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.currServer == variableId) {
            setCurrServer((java.lang.String) variable);
        } else if (BR.maxDelay == variableId) {
            // The Integer is unboxed for the int setter, so a null value throws
            // NullPointerException.
            setMaxDelay((java.lang.Integer) variable);
        } else if (BR.time == variableId) {
            setTime((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCurrServer(@Nullable java.lang.String currServer) {
        this.mCurrServer = currServer;
        synchronized (this) {
            // Done under the lock so a concurrent executeBindings cannot clear this bit between
            // its read and its reset.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.currServer);
        super.requestRebind();
    }

    @Override
    public void setMaxDelay(int maxDelay) {
        this.mMaxDelay = maxDelay;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.maxDelay);
        super.requestRebind();
    }

    @Override
    public void setTime(int time) {
        this.mTime = time;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.time);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means a setter running during this pass
            // marks its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currServer = mCurrServer;
        int maxDelay = mMaxDelay;
        String javaLangStringMaxDelay1 = null;
        String javaLangStringMaxDelay5 = null;
        String javaLangStringMaxDelay3 = null;
        int maxDelay6 = 0;
        int maxDelay1 = 0;
        int maxDelay5 = 0;
        int maxDelay3 = 0;
        boolean timeTimegtImpl0 = false;
        boolean timeTimegtImpl = false;
        boolean timeTimegtImpl2 = false;
        String javaLangStringTimeTimeltImpl60Time = null;
        int timeTimeltImpl60 = 0;
        int timeMinus30 = 0;
        int timeTmpImpl30 = 0;
        String javaLangStringTime30 = null;
        boolean timeTimeltImpl = false;
        int time = mTime;

        // Mask 0xa fires on maxDelay or full refresh. Integer division truncates: maxDelay 100
        // gives 16, so the three values are 16, 48 and 80; any maxDelay below 6 gives 0 for all
        // three.
        if ((dirtyFlags & 0xaL) != 0) {

            // read maxDelay / 6
            maxDelay6 = maxDelay / 6;
            // read maxDelay / 6 * 1
            maxDelay1 = maxDelay6 * 1;
            // read maxDelay / 6 * 5
            maxDelay5 = maxDelay6 * 5;
            // read maxDelay / 6 * 3
            maxDelay3 = maxDelay6 * 3;


        }
        if ((dirtyFlags & 0xcL) != 0) {


            // read time > 60
            timeTimegtImpl = time > 60;
            // read time > 0
            timeTimegtImpl0 = time > 0;
            // read time > 30
            timeTimegtImpl2 = time > 30;
            // read time < 60
            timeTimeltImpl = time < 60;
            // Records which side of time < 60 applies in the local-only bits 0x10 to 0x80; only
            // 0x20 is tested later, to decide whether time - 30 is computed.
            if ((dirtyFlags & 0xcL) != 0) {
                if (timeTimeltImpl) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {

                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
        }


        // Caps the value at 60: time 45 shows 45, time 75 shows 60.
        if ((dirtyFlags & 0xcL) != 0) {

            // read time < 60 ? time : 60
            timeTimeltImpl60 = timeTimeltImpl ? time : 60;
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // read time - 30
            timeMinus30 = time - 30;
        }
        // When time < 60 the value is time - 30, otherwise 30: time 45 gives 15, time 10 gives
        // -20, time 75 gives 30. Bit 0x20 is set exactly when time < 60, so the unset default of
        // timeMinus30 is never picked.
        if ((dirtyFlags & 0xcL) != 0) {

            // read time < 60 ? time - 30 : 30
            timeTmpImpl30 = timeTimeltImpl ? timeMinus30 : 30;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // read "" + maxDelay / 6 * 1
            javaLangStringMaxDelay1 = "" + maxDelay1;
            // read "" + maxDelay / 6 * 5
            javaLangStringMaxDelay5 = "" + maxDelay5;
            // read "" + maxDelay / 6 * 3
            javaLangStringMaxDelay3 = "" + maxDelay3;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // read "" + (time < 60 ? time : 60)
            javaLangStringTimeTimeltImpl60Time = "" + timeTimeltImpl60;
            // read "" + (time < 60 ? time - 30 : 30)
            javaLangStringTime30 = "" + timeTmpImpl30;
        }
        // Mask 0x9 fires on currServer or full refresh; the curr_port string resource and the
        // server value are both handed to the app's BindingAdapter.setText.
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getString(R.string.curr_port), currServer);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The largest multiple goes to view 2 and the smallest to view 4: maxDelay 100 puts
            // 80, 48 and 16 in views 2, 3 and 4.
            TextViewBindingAdapter.setText(this.mboundView2, javaLangStringMaxDelay5);
            TextViewBindingAdapter.setText(this.mboundView3, javaLangStringMaxDelay3);
            TextViewBindingAdapter.setText(this.mboundView4, javaLangStringMaxDelay1);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Views 5, 6 and 7 each get one threshold test, time > 0, > 30 and > 60, passed to
            // BindingAdapter.invisible; for time 45 these are true, true and false.
            BindingAdapter.invisible(this.mboundView5, timeTimegtImpl0);
            BindingAdapter.setText(this.mboundView5, this.mboundView5.getResources().getString(R.string.secendspre), javaLangStringTimeTimeltImpl60Time);
            BindingAdapter.invisible(this.mboundView6, timeTimegtImpl2);
            BindingAdapter.setText(this.mboundView6, this.mboundView6.getResources().getString(R.string.secendspre), javaLangStringTime30);
            BindingAdapter.invisible(this.mboundView7, timeTimegtImpl);
        }
    }
}
