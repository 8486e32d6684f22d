/*
 * Concrete binding for frag_player_layout that finds the twelve identified views inside an
 * inflated tree, hands them to the abstract parent and keeps the root FrameLayout itself. The
 * layout has no variables, so the dirty flag only records that a rebind was requested, and
 * executeBindings does nothing beyond clearing it.
 */
package com.zenletia.galtabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.widget.MessageContainerLayout;

public class FragPlayerLayoutBindingImpl extends FragPlayerLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the twelve
        // ids take slots 1 to 12 and mapBindings is asked for 13 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_container, 1);
        sViewsWithIds.put(R.id.player_webView, 2);
        sViewsWithIds.put(R.id.live_banner, 3);
        sViewsWithIds.put(R.id.icon_live, 4);
        sViewsWithIds.put(R.id.tv_online_num, 5);
        sViewsWithIds.put(R.id.btn_zoom_out, 6);
        sViewsWithIds.put(R.id.discuss_list, 7);
        sViewsWithIds.put(R.id.btn_input, 8);
        sViewsWithIds.put(R.id.player_back, 9);
        sViewsWithIds.put(R.id.layout_land_right_top, 10);
        sViewsWithIds.put(R.id.player_share, 11);
        sViewsWithIds.put(R.id.player_refresh, 12);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public FragPlayerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills an array indexed by the slot numbers
        // above, which the private constructor then reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragPlayerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing here is observed. The casts must match the view
        // types in the layout, or creation throws a ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (ImageView) bindings[6]
            , (ListView) bindings[7]
            , (SimpleDraweeView) bindings[4]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[9]
            , (MessageContainerLayout) bindings[1]
            , (ImageView) bindings[12]
            , (ImageView) bindings[11]
            , (WebView) bindings[2]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class sets, and any nonzero value makes
                // hasPendingBindings report true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags under the same lock the other methods use, so a request
            // made during execution is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
