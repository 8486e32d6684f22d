/*
 * Binds eleven player values onto the views of the media player layout: the gesture overlay flag
 * and text, seek progress, current and total time, play state, controller and share visibility,
 * title and the enabled state. Each setter stores its value, sets its own bit in mDirtyFlags and
 * asks for a rebind. executeBindings later copies and clears those bits under the lock, then
 * updates only the views whose bit, or the 0x800 full-refresh bit, is set. Views are captured once
 * in the constructor from the array built by mapBindings. The superclass supplies the named view
 * fields and the m-prefixed value fields.
 */
package com.zenletia.galtabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenletia.galtabex.R;

public class ActyMediaPlayerBindingLandImpl extends ActyMediaPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots 12 to 18; mapBindings fills those slots with views found by
        // id, and the constructor passes them to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.media_surface_view, 12);
        sViewsWithIds.put(R.id.waiting, 13);
        sViewsWithIds.put(R.id.media_player_loading, 14);
        sViewsWithIds.put(R.id.media_player_back, 15);
        sViewsWithIds.put(com.ganweixueyuan.app.R.id.btn_play, 16);
        sViewsWithIds.put(R.id.btn_spinner, 17);
        sViewsWithIds.put(R.id.spinner, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ActyMediaPlayerBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, slots 0 to 18, so it must cover the highest index
        // used in sViewsWithIds and in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActyMediaPlayerBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the superclass the views it keeps as named fields; each slot number must match the
        // view type it is cast to, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.view.SurfaceView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[13]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each captured view's tag is cleared here and below, and setRootTag then ties this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.meadiaPlayerShared.setTag(null);
        this.mediaController.setTag(null);
        this.mediaPlayerSeekbar.setTag(null);
        this.mediaPlayerStatus.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to set every view, including views whose values are
        // still the defaults false, 0 or null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every mask in executeBindings includes 0x800,
                // so this bit alone makes every section run.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x800 full refresh, means the views lag behind the
            // stored values; it is read under the same lock the setters use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is the same number its setter passes to notifyPropertyChanged; an unmatched id
        // changes nothing and returns false. Boolean and int ids unbox the argument, so a null for
        // them throws NullPointerException, and a value of another type throws ClassCastException.
        if (16 == variableId) {
            setGestureVisible((boolean) variable);
        }
        else if (29 == variableId) {
            setProgress((int) variable);
        }
        else if (6 == variableId) {
            setCurrentTime((java.lang.String) variable);
        }
        else if (49 == variableId) {
            setTotalTime((java.lang.String) variable);
        }
        else if (23 == variableId) {
            setIsPlaying((boolean) variable);
        }
        else if (37 == variableId) {
            setShowMediaController((boolean) variable);
        }
        else if (14 == variableId) {
            setGestureForword((boolean) variable);
        }
        else if (36 == variableId) {
            setShared((boolean) variable);
        }
        else if (15 == variableId) {
            setGestureForwordStr((java.lang.String) variable);
        }
        else if (46 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setEnabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGestureVisible(boolean GestureVisible) {
        // Every setter follows this order: store the value, set its single bit under the lock (0x1
        // here, up to 0x400 for setEnabled), notify observers of its id, then request a rebind.
        this.mGestureVisible = GestureVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setProgress(int Progress) {
        // Example: setProgress(50) sets bit 0x2, and in the next pass only the 0x802 check
        // matches, so the seek bar alone is moved to 50.
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void setCurrentTime(@Nullable String CurrentTime) {
        this.mCurrentTime = CurrentTime;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setTotalTime(@Nullable String TotalTime) {
        this.mTotalTime = TotalTime;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    public void setIsPlaying(boolean IsPlaying) {
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public void setGestureForword(boolean GestureForword) {
        this.mGestureForword = GestureForword;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setShared(boolean Shared) {
        this.mShared = Shared;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setGestureForwordStr(@Nullable String GestureForwordStr) {
        this.mGestureForwordStr = GestureForwordStr;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setEnabled(boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound (the local field count passed to the superclass is 0), so
        // this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setter running during this pass sets a fresh bit
            // for the next pass and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read into locals once, so the whole pass works from one set of values.
        boolean gestureVisible = mGestureVisible;
        int gestureVisibleVisibility = 0;
        int progress = mProgress;
        android.graphics.drawable.Drawable gestureForwordDrawable = null;
        boolean totalTimeNull = false;
        int sharedVisibility = 0;
        java.lang.String currentTime = mCurrentTime;
        java.lang.String totalTime = mTotalTime;
        boolean isPlaying = mIsPlaying;
        int showMediaControllerVisibility = 0;
        boolean showMediaController = mShowMediaController;
        boolean gestureForword = mGestureForword;
        boolean shared = mShared;
        java.lang.String gestureForwordStr = mGestureForwordStr;
        boolean currentTimeNull = false;
        java.lang.String currentTimeText = null;
        java.lang.String title = mTitle;
        java.lang.String totalTimeText = null;
        boolean enabled = mEnabled;
        android.graphics.drawable.Drawable isPlayingDrawable = null;

        // Each mask is one variable's bit ORed with 0x800, so a section runs when that variable
        // changed or a full refresh was asked for. Example: a gestureVisible change sets 0x1, and
        // 0x1 & 0x801 is nonzero.
        if ((dirtyFlags & 0x801L) != 0) {
            if ((dirtyFlags & 0x801L) != 0) {
                if(gestureVisible) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
            gestureVisibleVisibility = ((gestureVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x804L) != 0) {
            // The null test is made here so that the text choice further down reuses the same
            // result.
            currentTimeNull = (currentTime) == (null);
            if ((dirtyFlags & 0x804L) != 0) {
                if(currentTimeNull) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        if ((dirtyFlags & 0x808L) != 0) {
            totalTimeNull = (totalTime) == (null);
            if ((dirtyFlags & 0x808L) != 0) {
                if(totalTimeNull) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }
        if ((dirtyFlags & 0x810L) != 0) {
            if ((dirtyFlags & 0x810L) != 0) {
                if(isPlaying) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            // true shows the pause image and false the play image, both loaded against
            // mediaPlayerStatus.
            isPlayingDrawable = ((isPlaying) ? (getDrawableFromResource(this.mediaPlayerStatus, R.drawable.img_player_pause)) : (getDrawableFromResource(this.mediaPlayerStatus, R.drawable.img_player_play)));
        }
        if ((dirtyFlags & 0x820L) != 0) {
            if ((dirtyFlags & 0x820L) != 0) {
                if(showMediaController) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            showMediaControllerVisibility = ((showMediaController) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x840L) != 0) {
            if ((dirtyFlags & 0x840L) != 0) {
                if(gestureForword) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // true picks the forward image and false the backward image for the gesture overlay
            // icon.
            gestureForwordDrawable = ((gestureForword) ? (getDrawableFromResource(this.mboundView2, R.drawable.img_player_forward)) : (getDrawableFromResource(this.mboundView2, R.drawable.img_player_backward)));
        }
        if ((dirtyFlags & 0x880L) != 0) {
            if ((dirtyFlags & 0x880L) != 0) {
                if(shared) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            sharedVisibility = ((shared) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // a missing time falls back to the placeholder text
        if ((dirtyFlags & 0x804L) != 0) {
            currentTimeText = ((currentTimeNull) ? (mboundView9.getResources().getString(R.string.view_media_player_popwindow_time)) : (currentTime));
        }
        if ((dirtyFlags & 0x808L) != 0) {
            // Total time uses the same fallback string resource as current time, looked up through
            // mboundView11's resources.
            totalTimeText = ((totalTimeNull) ? (mboundView11.getResources().getString(R.string.view_media_player_popwindow_time)) : (totalTime));
        }

        if ((dirtyFlags & 0xc00L) != 0) {
            // 0xc00 is setEnabled's 0x400 plus the refresh bit; the enabled state goes to the root
            // FrameLayout through the app's own BindingAdapter.enable.
            com.zenletia.galtabex.common.BindingAdapter.enable(this.mboundView0, enabled);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            this.mboundView1.setVisibility(gestureVisibleVisibility);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, totalTimeText);
        }
        if ((dirtyFlags & 0x840L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, gestureForwordDrawable);
        }
        if ((dirtyFlags & 0x900L) != 0) {
            // 0x900 pairs the gesture text bit 0x100 with the refresh bit, and the text is passed
            // through as given.
            TextViewBindingAdapter.setText(this.mboundView3, gestureForwordStr);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            this.mboundView4.setVisibility(showMediaControllerVisibility);
            // One flag drives both the inner LinearLayout and mediaController, so the two always
            // show and hide together.
            this.mediaController.setVisibility(showMediaControllerVisibility);
        }
        if ((dirtyFlags & 0x804L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, currentTimeText);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            this.meadiaPlayerShared.setVisibility(sharedVisibility);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            SeekBarBindingAdapter.setProgress(this.mediaPlayerSeekbar, progress);
        }
        if ((dirtyFlags & 0x810L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mediaPlayerStatus, isPlayingDrawable);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            // 0xa00 is the title bit 0x200 plus the refresh bit 0x800.
            TextViewBindingAdapter.setText(this.textView, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
