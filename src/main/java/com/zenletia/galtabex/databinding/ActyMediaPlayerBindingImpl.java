/*
 * Binds a media player screen's layout to eleven bindable values (playback state, times, progress,
 * title, gesture hints, visibility switches) and pushes them into its views. Each setter stores
 * its value, sets one bit in mDirtyFlags, notifies listeners and asks for a rebind.
 * executeBindings later takes and clears those bits under the object's lock and updates only the
 * views whose bits are set. The 0x800 bit set by invalidateAll matches every update mask, so a
 * full bind refreshes every view at once.
 */
package com.zenletia.galtabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenletia.galtabex.R;

/**
 * Holds the views that have no id-based field in the parent binding, and the dirty bits that
 * decide which views the next executeBindings pass touches.
 */
public class ActyMediaPlayerBindingImpl extends ActyMediaPlayerBinding {

    /**
     * Null because the layout includes no other bound layouts that need mapping.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills, so views with ids land
     * at fixed indexes 12 to 18.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 0 to 11 are left for views found by their binding tags, which is why the id slots
        // start at 12.
        sViewsWithIds.put(R.id.media_surface_view, 12);
        sViewsWithIds.put(R.id.waiting, 13);
        sViewsWithIds.put(R.id.media_player_loading, 14);
        sViewsWithIds.put(R.id.media_player_back, 15);
        sViewsWithIds.put(com.ganweixueyuan.app.R.id.btn_play, 16);
        sViewsWithIds.put(R.id.btn_spinner, 17);
        sViewsWithIds.put(R.id.spinner, 18);
    }

    /**
     * Root container of the layout; executeBindings applies the enabled flag to it through the
     * common BindingAdapter.enable.
     */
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
    /**
     * Starts with every bit set, so the object reports pending bindings before the constructor
     * calls invalidateAll; bits 0x1 to 0x400 are the eleven variables and 0x800 means refresh
     * everything.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills an array of 19 slots, one per indexed view, which
     * the private constructor then unpacks.
     */
    public ActyMediaPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    /**
     * Must run with the array from mapBindings, since every view field is cast from a fixed index
     * in it.
     */
    private ActyMediaPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero tells the base class that no observable fields are tracked, which is why
        // onFieldChange never has work to do.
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
        // Each tagged view's tag is cleared after capture, so binding tags do not stay on the
        // views once the binding owns them.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
        // Links the root view to this binding before the first rebind is requested.
        setRootTag(root);
        // Schedules the first full bind so every view gets its initial value even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags, because 0x800 already matches every update mask
            // in executeBindings.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a setter or invalidateAll has run since the last executeBindings
        // cleared the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by the same numeric id that each setter passes to notifyPropertyChanged. A
     * boolean or int id given null throws NullPointerException on unboxing, and a value of the
     * wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setGestureVisible((boolean) variable);
        } else if (29 == variableId) {
            setProgress((int) variable);
        } else if (6 == variableId) {
            setCurrentTime((String) variable);
        } else if (49 == variableId) {
            setTotalTime((String) variable);
        } else if (23 == variableId) {
            setIsPlaying((boolean) variable);
        } else if (37 == variableId) {
            setShowMediaController((boolean) variable);
        } else if (14 == variableId) {
            setGestureForword((boolean) variable);
        } else if (36 == variableId) {
            setShared((boolean) variable);
        } else if (15 == variableId) {
            setGestureForwordStr((String) variable);
        } else if (46 == variableId) {
            setTitle((String) variable);
        } else if (10 == variableId) {
            setEnabled((boolean) variable);
        }
        else {
            // An unknown id changes nothing and reports false so the caller can tell it was not
            // handled.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGestureVisible(boolean GestureVisible) {
        this.mGestureVisible = GestureVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setCurrentTime(String CurrentTime) {
        this.mCurrentTime = CurrentTime;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setTotalTime(String TotalTime) {
        this.mTotalTime = TotalTime;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setIsPlaying(boolean IsPlaying) {
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setGestureForword(boolean GestureForword) {
        this.mGestureForword = GestureForword;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setShared(boolean Shared) {
        this.mShared = Shared;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setGestureForwordStr(String GestureForwordStr) {
        this.mGestureForwordStr = GestureForwordStr;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable gestureForwordImg = null;
        int mboundView1VISIBLEmboundView1GONE = 0;
        android.graphics.drawable.Drawable isPlayingImg = null;
        int mboundView41VISIBLEMediaController8 = 0;
        java.lang.String totalTimeDbRString = null;
        int meadiaPlayerSharedVISIBLEMeadiaPlayerSharedGONE = 0;
        java.lang.String currentTimeDbRString = null;

        boolean gestureVisible = mGestureVisible;
        boolean currentTimeJavaLangObjectNull = false;
        boolean totalTimeJavaLangObjectNull = false;
        String currentTime = mCurrentTime;
        String totalTime = mTotalTime;
        boolean isPlaying = mIsPlaying;
        boolean showMediaController = mShowMediaController;
        int progressCast = mProgress;
        boolean gestureForword = mGestureForword;
        boolean shared = mShared;
        String gestureForwordStr = mGestureForwordStr;
        String title = mTitle;
        boolean enabled = mEnabled;

        // Masks pair a variable's bit with 0x800. For example, setGestureVisible(false) sets 0x1,
        // 0x801 matches, the visibility becomes GONE, and only mboundView1 is updated further
        // down.
        if ((dirtyFlags & 0x801L) != 0) {
            if((dirtyFlags & 0x801L) != 0) {
                if (gestureVisible) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            mboundView1VISIBLEmboundView1GONE = ((gestureVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x804L) != 0) {
            // Null is computed here so the fallback text below can be chosen without reading
            // currentTime again.
            currentTimeJavaLangObjectNull = currentTime == null;
            if((dirtyFlags & 0x804L) != 0) {
                if (currentTimeJavaLangObjectNull) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
        }
        if ((dirtyFlags & 0x808L) != 0) {
            totalTimeJavaLangObjectNull = totalTime == null;
            if((dirtyFlags & 0x808L) != 0) {
                if (totalTimeJavaLangObjectNull) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
        }
        if ((dirtyFlags & 0x810L) != 0) {
            if((dirtyFlags & 0x810L) != 0) {
                if (isPlaying) {
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            // Shows the pause image while playing and the play image otherwise, so the status
            // button offers the opposite action.
            isPlayingImg = ((isPlaying) ? (getDrawableFromResource(mediaPlayerStatus, R.drawable.img_player_pause)) : (getDrawableFromResource(mediaPlayerStatus, R.drawable.img_player_play)));
        }
        if ((dirtyFlags & 0x820L) != 0) {
            if((dirtyFlags & 0x820L) != 0) {
                if (showMediaController) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
            // One value drives two views; the block at the end applies it to both mboundView4 and
            // mediaController.
            mboundView41VISIBLEMediaController8 = ((showMediaController) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x840L) != 0) {
            if((dirtyFlags & 0x840L) != 0) {
                if (gestureForword) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
            // True picks the forward image and false the backward image for the gesture hint icon.
            gestureForwordImg = ((gestureForword) ? (getDrawableFromResource(mboundView2, R.drawable.img_player_forward)) : (getDrawableFromResource(mboundView2, R.drawable.img_player_backward)));
        }
        if ((dirtyFlags & 0x880L) != 0) {
            if((dirtyFlags & 0x880L) != 0) {
                if (shared) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // Shared being false hides the share view with GONE rather than INVISIBLE, so it takes
            // no layout space.
            meadiaPlayerSharedVISIBLEMeadiaPlayerSharedGONE = ((shared) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // A missing time falls back to the placeholder string resource
        if ((dirtyFlags & 0x804L) != 0) {
            currentTimeDbRString = ((currentTimeJavaLangObjectNull) ? (mboundView9.getResources().getString(R.string.view_media_player_popwindow_time)) : (currentTime));
        }
        if ((dirtyFlags & 0x808L) != 0) {
            totalTimeDbRString = ((totalTimeJavaLangObjectNull) ? (mboundView11.getResources().getString(R.string.view_media_player_popwindow_time)) : (totalTime));
        }


        // 0xc00 is the enabled bit 0x400 plus the full-refresh bit 0x800.
        if ((dirtyFlags & 0xc00L) != 0) {
            com.zenletia.galtabex.common.BindingAdapter.enable(this.mboundView0, enabled);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            this.meadiaPlayerShared.setVisibility(meadiaPlayerSharedVISIBLEMeadiaPlayerSharedGONE);
        }
        if ((dirtyFlags & 0x840L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, gestureForwordImg);
        }
        if ((dirtyFlags & 0x810L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mediaPlayerStatus, isPlayingImg);
        }
        // Gesture hint text and title are passed through as given, so null reaches the text
        // adapters directly, unlike the two time strings.
        if ((dirtyFlags & 0x900L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, gestureForwordStr);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            this.mboundView1.setVisibility(mboundView1VISIBLEmboundView1GONE);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, title);
        }
        // setProgress sets only 0x2, so a progress change touches just the seek bar and no other
        // view.
        if ((dirtyFlags & 0x802L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.mediaPlayerSeekbar, progressCast);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, totalTimeDbRString);
        }
        if ((dirtyFlags & 0x804L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, currentTimeDbRString);
        }
        // Both containers receive the same visibility so the controller bar and its inner layout
        // always show or hide together.
        if ((dirtyFlags & 0x820L) != 0) {
            this.mboundView4.setVisibility(mboundView41VISIBLEMediaController8);
            this.mediaController.setVisibility(mboundView41VISIBLEMediaController8);
        }
    }
}
