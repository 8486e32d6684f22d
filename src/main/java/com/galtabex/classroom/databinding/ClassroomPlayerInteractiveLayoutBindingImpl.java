/*
 * Binds a classroom player overlay layout to a ClassroomViewModel and a set of plain variables
 * such as isLive, isPlayback, onlineInfo and isTeacherOnline. Each setter or observed LiveData
 * change sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes a snapshot
 * of those bits and recomputes only the view properties whose inputs changed. Download button
 * state combines the view model's download status, the static ClassroomApi.classroomBean and the
 * isPlaybackOnline variable. The lock that guards mDirtyFlags is the binding object itself, so
 * setters on other threads and the binding pass never lose each other's bits.
 */
package com.galtabex.classroom.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.galtabex.classroom.BR;
import com.galtabex.classroom.ClassroomApi;
import com.galtabex.classroom.R;
import com.galtabex.classroom.model.bean.ClassroomBean;
import com.galtabex.classroom.view.widget.OutlineWidget;
import com.galtabex.classroom.view.widget.PlaySpeedWidget;
import com.galtabex.classroom.view.widget.SettingsMenuWidget;
import com.galtabex.classroom.viewmodel.ClassroomViewModel;
import com.galtabex.discuss.common.bean.LiveType;
import com.galtabex.live.BindingAdapter;
import com.galtabex.live.speak.SpeakView;

import kotlin.Pair;

/**
 * Turns the layout's views into typed fields and keeps them in step with the bound data. The
 * superclass holds the public view fields and variable fields. This class fills in the views that
 * have no id, the per-variable dirty bits and the binding pass itself.
 */
public class ClassroomPlayerInteractiveLayoutBindingImpl extends ClassroomPlayerInteractiveLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the 45-entry array that mapBindings fills. Slots 16 to
        // 44 are found by id here. Slots 0 to 15 are the views that carry binding expressions, and
        // mapBindings finds those through the binding tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.captureMaskView, 16);
        sViewsWithIds.put(R.id.captureMaskImageView, 17);
        sViewsWithIds.put(R.id.titleLayout, 18);
        sViewsWithIds.put(R.id.buttonBack, 19);
        sViewsWithIds.put(R.id.moreButton, 20);
        sViewsWithIds.put(R.id.speakViewContainer, 21);
        sViewsWithIds.put(R.id.speakViewStatus, 22);
        sViewsWithIds.put(R.id.studentCount, 23);
        sViewsWithIds.put(R.id.speakView, 24);
        sViewsWithIds.put(R.id.speakViewCloseParent, 25);
        sViewsWithIds.put(R.id.speakViewClose, 26);
        sViewsWithIds.put(R.id.rightControllerLayout, 27);
        sViewsWithIds.put(R.id.buttonCapture, 28);
        sViewsWithIds.put(R.id.buttonOutline, 29);
        sViewsWithIds.put(R.id.buttonFullScreenLive, 30);
        sViewsWithIds.put(R.id.play_button, 31);
        sViewsWithIds.put(R.id.play_back_time, 32);
        sViewsWithIds.put(R.id.textViewSpeed, 33);
        sViewsWithIds.put(R.id.buttonFullScreen, 34);
        sViewsWithIds.put(R.id.outlineWidget, 35);
        sViewsWithIds.put(R.id.settings_menu_landscape, 36);
        sViewsWithIds.put(R.id.play_speed_landscape, 37);
        sViewsWithIds.put(R.id.volumeBrightLayout, 38);
        sViewsWithIds.put(R.id.volumeBrightImage, 39);
        sViewsWithIds.put(R.id.volumeBrightText, 40);
        sViewsWithIds.put(R.id.noWifiContainerView, 41);
        sViewsWithIds.put(R.id.noWifiAlertTextView, 42);
        sViewsWithIds.put(R.id.noWifiProceedPlay, 43);
        sViewsWithIds.put(R.id.gestureGuideViewStub, 44);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Title text, set from viewModel.title when bit 0x4 or the view model bit changes.
     */
    @NonNull
    private final TextView mboundView1;
    /**
     * Container shown only while viewModel.isSeeking is true. A null value unboxes to false, so
     * the container stays hidden.
     */
    @NonNull
    private final LinearLayout mboundView12;
    /**
     * Shows the fast-forward or fast-backward icon, chosen by viewModel.isFastForward.
     */
    @NonNull
    private final ImageView mboundView13;
    /**
     * Shows the current playback time and the total time, joined as "current/max".
     */
    @NonNull
    private final TextView mboundView14;
    /**
     * Shows the onlineInfo string exactly as it is passed in.
     */
    @NonNull
    private final TextView mboundView8;

    /**
     * Creates the binding for an already inflated root view. mapBindings walks the view tree once
     * and returns the 45 view references that the private constructor casts into fields.
     */
    public ClassroomPlayerInteractiveLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private ClassroomPlayerInteractiveLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 passed here is the number of observable slots, ids 0 to 11, that
        // updateLiveDataRegistration and onFieldChange use. Each cast below takes a fixed array
        // index. If the layout changed a view's type or order, the cast would throw
        // ClassCastException when the binding is built.
        super(bindingComponent, root, 12
            , (LinearLayout) bindings[9]
            , (ConstraintLayout) bindings[6]
            , (ImageView) bindings[19]
            , (ImageView) bindings[28]
            , (ImageView) bindings[3]
            , (ImageView) bindings[34]
            , (ImageView) bindings[30]
            , (ImageView) bindings[4]
            , (TextView) bindings[29]
            , (ImageView) bindings[5]
            , (ImageView) bindings[17]
            , (FrameLayout) bindings[16]
            , (TextView) bindings[10]
            , (ProgressBar) bindings[15]
            , new ViewStubProxy((ViewStub) bindings[44])
            , (ImageView) bindings[20]
            , (TextView) bindings[42]
            , (LinearLayout) bindings[41]
            , (TextView) bindings[43]
            , (OutlineWidget) bindings[35]
            , (TextView) bindings[32]
            , (ImageView) bindings[31]
            , (PlaySpeedWidget) bindings[37]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[27]
            , (AppCompatSeekBar) bindings[11]
            , (SettingsMenuWidget) bindings[36]
            , (SpeakView) bindings[24]
            , (ImageView) bindings[26]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (ImageView) bindings[7]
            , (TextView) bindings[33]
            , (LinearLayout) bindings[18]
            , (ImageView) bindings[39]
            , (LinearLayout) bindings[38]
            , (TextView) bindings[40]
            );
        // Clears the binding tags that mapBindings used to locate expression views. The tags are
        // only needed during mapping, and clearing them leaves the tag slot free for other uses.
        this.bottomControllerLayout.setTag(null);
        this.bottomControllerLayoutLive.setTag(null);
        this.buttonDownload.setTag(null);
        this.buttonLock.setTag(null);
        this.buttonUnlock.setTag(null);
        this.duration.setTag(null);
        this.floatProgressBar.setTag(null);
        // Links the stub to this binding, so that once the stub is inflated its nested binding
        // shares this binding's lifecycle and rebinding.
        this.gestureGuideViewStub.setContainingBinding(this);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.pptPageView.setTag(null);
        this.seekBar.setTag(null);
        this.teacherOnlineFlag.setTag(null);
        // setRootTag stores this binding on the root, so the binding can be looked up from the
        // view later. invalidateAll then queues the first full pass so that every view gets its
        // initial value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, rather than ORs, the flags with the invalidate-all bit 0x40000. Every
                // test mask in executeBindings includes 0x40000, so this single bit forces every
                // block to run on the next pass.
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any bit, including the invalidate-all bit, has not yet
            // been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a generic variable id to its typed setter and returns false for ids this
        // layout does not declare. The casts are unchecked here, so a value of the wrong type for
        // a known id throws ClassCastException.
        boolean variableSet = true;
            if (BR.isLive == variableId) {
                setIsLive((Boolean) variable);
            }
            else if (BR.isLocked == variableId) {
                setIsLocked((ObservableBoolean) variable);
            }
            else if (BR.isPlaybackOnline == variableId) {
                setIsPlaybackOnline((Boolean) variable);
            }
            else if (BR.onlineInfo == variableId) {
                setOnlineInfo((String) variable);
            }
            else if (BR.isPlayback == variableId) {
                setIsPlayback((Boolean) variable);
            }
            else if (BR.isTeacherOnline == variableId) {
                setIsTeacherOnline((Boolean) variable);
            }
            else if (BR.viewModel == variableId) {
                setViewModel((ClassroomViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setIsLive(@Nullable Boolean isLive) {
        // The field is written before the lock is taken. Only the dirty bit itself is updated
        // under the lock.
        this.mIsLive = isLive;
        synchronized(this) {
            // Bit 0x1000 is tested together with 0x40000 (mask 0x41000), which is what shows or
            // hides bottomControllerLayoutLive. For example, setIsLive(true) followed by a pass
            // makes that layout visible.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.isLive);
        // notifyPropertyChanged informs any outside observers of this binding. requestRebind
        // schedules executeBindings, and repeated calls before the pass run it once.
        super.requestRebind();
    }
    @Override
    public void setIsLocked(@Nullable ObservableBoolean isLocked) {
        // Only stores the reference. Unlike the other setters, it sets no dirty bit and requests
        // no rebind.
        this.mIsLocked = isLocked;
    }
    @Override
    public void setIsPlaybackOnline(@Nullable Boolean isPlaybackOnline) {
        this.mIsPlaybackOnline = isPlaybackOnline;
        synchronized(this) {
            // Bit 0x2000 reaches the download-visibility block through mask 0x42000, alongside the
            // classroomBean.downloadAble check.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.isPlaybackOnline);
        super.requestRebind();
    }
    @Override
    public void setOnlineInfo(@Nullable String onlineInfo) {
        this.mOnlineInfo = onlineInfo;
        synchronized(this) {
            // Bit 0x4000 drives only the onlineInfo text, through mask 0x44000.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.onlineInfo);
        super.requestRebind();
    }
    @Override
    public void setIsPlayback(@Nullable Boolean isPlayback) {
        this.mIsPlayback = isPlayback;
        synchronized(this) {
            // Bit 0x8000 drives only the visibility of bottomControllerLayout, through mask
            // 0x48000.
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(BR.isPlayback);
        super.requestRebind();
    }
    @Override
    public void setIsTeacherOnline(@Nullable Boolean isTeacherOnline) {
        this.mIsTeacherOnline = isTeacherOnline;
        synchronized(this) {
            // Bit 0x10000 selects the online or offline flag drawable, through mask 0x50000.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(BR.isTeacherOnline);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ClassroomViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x20000 is part of every view-model mask, such as 0x60001 or 0x60800. A new view
            // model therefore makes executeBindings re-read every LiveData and move each
            // observation slot to the new instance.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from observed slot localFieldId to the handler that sets bit 1 <<
        // localFieldId. For example, slot 9 (maxTime) sets 0x200. Returning true tells the base
        // class that the binding needs a rebind. An unknown slot returns false and is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadStatus((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelShowLock((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelPlayBackTime((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelPptIndex((MutableLiveData<Pair<Integer, Integer>>) object, fieldId);
            case 5 :
                return onChangeViewModelMaxProgress((MutableLiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelPlayProgress((MutableLiveData<Integer>) object, fieldId);
            case 7 :
                return onChangeIsLocked((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelIsScreenPortrait((MutableLiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelMaxTime((MutableLiveData<String>) object, fieldId);
            case 10 :
                return onChangeViewModelIsSeeking((MutableLiveData<Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelIsFastForward((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadStatus(MutableLiveData<Integer> ViewModelDownloadStatus, int fieldId) {
        // Only the whole-object notification sets the bit. Any other field id is ignored and
        // returns false, so no rebind follows from it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLock(MutableLiveData<Boolean> ViewModelShowLock, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayBackTime(MutableLiveData<String> ViewModelPlayBackTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPptIndex(MutableLiveData<Pair<Integer, Integer>> ViewModelPptIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxProgress(MutableLiveData<Integer> ViewModelMaxProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayProgress(MutableLiveData<Integer> ViewModelPlayProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLocked(ObservableBoolean IsLocked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsScreenPortrait(MutableLiveData<Boolean> ViewModelIsScreenPortrait, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxTime(MutableLiveData<String> ViewModelMaxTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSeeking(MutableLiveData<Boolean> ViewModelIsSeeking, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFastForward(MutableLiveData<Boolean> ViewModelIsFastForward, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under one lock. A setter that runs during this pass
        // then sets fresh bits for the next pass instead of having them wiped. After this, bits
        // above 0x40000 are ORed only into the local copy, as markers for which branch was taken.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer viewModelPptIndexFirst = null;
        boolean viewModelPptIndexNotNull = false;
        LiveType classroomBeanLiveType = null;
        MutableLiveData<Integer> viewModelDownloadStatus = null;
        int viewModelMaxProgressValue = 0;
        MutableLiveData<Boolean> viewModelShowLock = null;
        Boolean viewModelIsScreenPortraitGetValue = null;
        Pair<Integer, Integer> viewModelPptIndexGetValue = null;
        MutableLiveData<String> viewModelTitle = null;
        Integer viewModelPptIndexSecond = null;
        MutableLiveData<String> viewModelPlayBackTime = null;
        String viewModelMaxTimeGetValue = null;
        MutableLiveData<Pair<Integer, Integer>> viewModelPptIndex = null;
        String pptIndexText = null;
        // Variable fields are read once into locals, so the whole pass sees one consistent value
        // even if a setter runs at the same time.
        Boolean isLive = mIsLive;
        int viewModelPlayProgressValue = 0;
        MutableLiveData<Integer> viewModelMaxProgress = null;
        MutableLiveData<Integer> viewModelPlayProgress = null;
        Integer viewModelDownloadStatusGetValue = null;
        Boolean classroomBeanDownloadAble = null;
        boolean classroomBeanDownloadAbleValue = false;
        Drawable downloadDoneOrIdleDrawable = null;
        Integer viewModelMaxProgressGetValue = null;
        boolean viewModelDownloadStatusDoing = false;
        boolean isPlaybackValue = false;
        Drawable fastForwardDrawable = null;
        boolean isPlaybackOnlineOrRecordOnline = false;
        boolean notScreenPortrait = false;
        boolean downloadVisible = false;
        int viewModelDownloadStatusValue = 0;
        Boolean isPlaybackOnline = mIsPlaybackOnline;
        boolean isLiveValue = false;
        Boolean viewModelShowLockGetValue = null;
        MutableLiveData<Boolean> viewModelIsScreenPortrait = null;
        boolean viewModelShowLockValue = false;
        boolean viewModelIsSeekingValue = false;
        String viewModelTitleGetValue = null;
        Boolean viewModelIsSeekingGetValue = null;
        String viewModelPlayBackTimeGetValue = null;
        boolean isPlaybackOnlineValue = false;
        String onlineInfo = mOnlineInfo;
        MutableLiveData<String> viewModelMaxTime = null;
        Boolean isPlayback = mIsPlayback;
        MutableLiveData<Boolean> viewModelIsSeeking = null;
        boolean liveTypeRecordOnline = false;
        Drawable teacherOnlineDrawable = null;
        Integer viewModelPlayProgressGetValue = null;
        Boolean isTeacherOnline = mIsTeacherOnline;
        String playBackTimeText = null;
        Drawable downloadDrawable = null;
        MutableLiveData<Boolean> viewModelIsFastForward = null;
        Boolean viewModelIsFastForwardGetValue = null;
        ClassroomViewModel viewModel = mViewModel;
        ClassroomBean classroomBean;

        if ((dirtyFlags & 0x41000L) != 0) {
            // safeUnbox maps a null Boolean to false. An unset isLive therefore hides the live
            // controller.
            isLiveValue = ViewDataBinding.safeUnbox(isLive);
        }
        if ((dirtyFlags & 0x42000L) != 0) {
            // The bean comes from a static field, not from the bound variables. A change to it is
            // picked up only when bit 0x2000 or 0x40000 triggers this block. A null bean leaves
            // downloadAble null, which unboxes to false.
            classroomBean = ClassroomApi.classroomBean;
            if (classroomBean != null) {
                classroomBeanDownloadAble = classroomBean.getDownloadAble();
            }
            classroomBeanDownloadAbleValue = ViewDataBinding.safeUnbox(classroomBeanDownloadAble);
            if ((dirtyFlags & 0x42000L) != 0) {
                if (classroomBeanDownloadAbleValue) {
                    // Records the branch in the local flags. 0x4000000 means downloadable, so the
                    // isPlaybackOnline check below runs. 0x2000000 marks the other branch, which
                    // no later block tests.
                    dirtyFlags |= 0x4000000L;
                }
                else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        }
        if ((dirtyFlags & 0x48000L) != 0) {
            isPlaybackValue = ViewDataBinding.safeUnbox(isPlayback);
        }
        if ((dirtyFlags & 0x50000L) != 0) {
            // A null isTeacherOnline unboxes to false and shows the offline drawable.
            boolean isTeacherOnlineValue = ViewDataBinding.safeUnbox(isTeacherOnline);
            if ((dirtyFlags & 0x50000L) != 0) {
                if (isTeacherOnlineValue) {
                    dirtyFlags |= 0x10000000L;
                }
                else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            // The drawable is resolved against teacherOnlineFlag's own context, so the result
            // follows that view's resources and theme.
            teacherOnlineDrawable = isTeacherOnlineValue
                    ? getDrawableFromResource(this.teacherOnlineFlag, R.drawable.ic_teacher_online)
                    : getDrawableFromResource(this.teacherOnlineFlag, R.drawable.ic_teacher_offline);
        }
        // Mask 0x60f7f covers view-model slots 0 to 6 and 8 to 11, plus the view model and
        // invalidate-all bits. Slot 7 is not part of it. Inside, each sub-block re-reads only the
        // LiveData whose bit or whose owning view model changed.
        if ((dirtyFlags & 0x60f7fL) != 0) {
            if ((dirtyFlags & 0x60001L) != 0) {
                if (viewModel != null) {
                    viewModelDownloadStatus = viewModel.getDownloadStatus();
                }
                // Moves observation slot 0 to the current LiveData, or drops it when the view
                // model or its getter yields null. Later value changes then arrive through
                // onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelDownloadStatus);
                if (viewModelDownloadStatus != null) {
                    viewModelDownloadStatusGetValue = viewModelDownloadStatus.getValue();
                }
                // A missing LiveData or a null value unboxes to 0. That matches neither status
                // checked below and ends on the idle download icon.
                viewModelDownloadStatusValue = ViewDataBinding.safeUnbox(viewModelDownloadStatusGetValue);
                // status 4: download in progress
                viewModelDownloadStatusDoing = viewModelDownloadStatusValue == 4;
                if ((dirtyFlags & 0x60001L) != 0) {
                    if (viewModelDownloadStatusDoing) {
                        // These markers choose the next step. 0x40000000 keeps the in-progress
                        // icon. 0x20000000 sends the pass on to the finished-or-idle check further
                        // down.
                        dirtyFlags |= 0x40000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x60002L) != 0) {
                if (viewModel != null) {
                    viewModelShowLock = viewModel.getShowLock();
                }
                updateLiveDataRegistration(1, viewModelShowLock);
                if (viewModelShowLock != null) {
                    viewModelShowLockGetValue = viewModelShowLock.getValue();
                }
                // A null showLock value unboxes to false and hides the unlock button.
                viewModelShowLockValue = ViewDataBinding.safeUnbox(viewModelShowLockGetValue);
            }
            if ((dirtyFlags & 0x60004L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(2, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            // Both LiveData are read whenever either one changes, because the combined text needs
            // both values. Slots 3 and 9 are re-registered together.
            if ((dirtyFlags & 0x60208L) != 0) {
                if (viewModel != null) {
                    viewModelPlayBackTime = viewModel.getPlayBackTime();
                    viewModelMaxTime = viewModel.getMaxTime();
                }
                updateLiveDataRegistration(3, viewModelPlayBackTime);
                updateLiveDataRegistration(9, viewModelMaxTime);
                if (viewModelPlayBackTime != null) {
                    viewModelPlayBackTimeGetValue = viewModelPlayBackTime.getValue();
                }
                if (viewModelMaxTime != null) {
                    viewModelMaxTimeGetValue = viewModelMaxTime.getValue();
                }
                // Joined by plain string concatenation. For example, "01:20" and "05:00" give
                // "01:20/05:00". A null side shows up as the text "null".
                playBackTimeText = viewModelPlayBackTimeGetValue + "/" + viewModelMaxTimeGetValue;
            }
            if ((dirtyFlags & 0x60010L) != 0) {
                if (viewModel != null) {
                    viewModelPptIndex = viewModel.getPptIndex();
                }
                updateLiveDataRegistration(4, viewModelPptIndex);
                if (viewModelPptIndex != null) {
                    viewModelPptIndexGetValue = viewModelPptIndex.getValue();
                }
                // With a null pair, both numbers stay null, but the text is still formatted. The
                // visibility flag computed next hides pptPageView in that case.
                if (viewModelPptIndexGetValue != null) {
                    viewModelPptIndexFirst = viewModelPptIndexGetValue.getFirst();
                    viewModelPptIndexSecond = viewModelPptIndexGetValue.getSecond();
                }
                viewModelPptIndexNotNull = viewModelPptIndexGetValue != null;
                // The two pair members fill the layout's classroom_ppt_index string resource in
                // order, first then second. For example, Pair(3, 10) formats with 3 and 10.
                pptIndexText = String.format(pptPageView.getResources().getString(R.string.classroom_ppt_index),
                        viewModelPptIndexFirst, viewModelPptIndexSecond);
            }
            if ((dirtyFlags & 0x60020L) != 0) {
                if (viewModel != null) {
                    viewModelMaxProgress = viewModel.getMaxProgress();
                }
                updateLiveDataRegistration(5, viewModelMaxProgress);
                if (viewModelMaxProgress != null) {
                    viewModelMaxProgressGetValue = viewModelMaxProgress.getValue();
                }
                // The max and progress values default to 0 when their LiveData or value is null.
                viewModelMaxProgressValue = ViewDataBinding.safeUnbox(viewModelMaxProgressGetValue);
            }
            if ((dirtyFlags & 0x60040L) != 0) {
                if (viewModel != null) {
                    viewModelPlayProgress = viewModel.getPlayProgress();
                }
                updateLiveDataRegistration(6, viewModelPlayProgress);
                if (viewModelPlayProgress != null) {
                    viewModelPlayProgressGetValue = viewModelPlayProgress.getValue();
                }
                viewModelPlayProgressValue = ViewDataBinding.safeUnbox(viewModelPlayProgressGetValue);
            }
            if ((dirtyFlags & 0x60100L) != 0) {
                if (viewModel != null) {
                    viewModelIsScreenPortrait = viewModel.isScreenPortrait();
                }
                updateLiveDataRegistration(8, viewModelIsScreenPortrait);
                if (viewModelIsScreenPortrait != null) {
                    viewModelIsScreenPortraitGetValue = viewModelIsScreenPortrait.getValue();
                }
                // Inverted for the lock button. A null value unboxes to false, so the button shows
                // whenever portrait is not confirmed true.
                notScreenPortrait = !ViewDataBinding.safeUnbox(viewModelIsScreenPortraitGetValue);
            }
            if ((dirtyFlags & 0x60400L) != 0) {
                if (viewModel != null) {
                    viewModelIsSeeking = viewModel.isSeeking();
                }
                updateLiveDataRegistration(10, viewModelIsSeeking);
                if (viewModelIsSeeking != null) {
                    viewModelIsSeekingGetValue = viewModelIsSeeking.getValue();
                }
                viewModelIsSeekingValue = ViewDataBinding.safeUnbox(viewModelIsSeekingGetValue);
            }
            if ((dirtyFlags & 0x60800L) != 0) {
                if (viewModel != null) {
                    viewModelIsFastForward = viewModel.isFastForward();
                }
                updateLiveDataRegistration(11, viewModelIsFastForward);
                if (viewModelIsFastForward != null) {
                    viewModelIsFastForwardGetValue = viewModelIsFastForward.getValue();
                }
                // A null value unboxes to false and selects the fast-backward icon.
                boolean viewModelIsFastForwardValue = ViewDataBinding.safeUnbox(viewModelIsFastForwardGetValue);
                if ((dirtyFlags & 0x60800L) != 0) {
                    if (viewModelIsFastForwardValue) {
                        dirtyFlags |= 0x400000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // The icon is resolved against mboundView13, the same view that later receives it.
                fastForwardDrawable = viewModelIsFastForwardValue
                        ? getDrawableFromResource(mboundView13, R.drawable.classroom_ic_fast_forward)
                        : getDrawableFromResource(mboundView13, R.drawable.classroom_ic_fast_backward);
            }
        }
        // Runs only when the download status was not the in-progress value. It reuses
        // viewModelDownloadStatusValue computed in the block above within the same pass.
        if ((dirtyFlags & 0x20000000L) != 0) {
            // status 1: download finished
            boolean viewModelDownloadStatusDone = viewModelDownloadStatusValue == 1;
            if ((dirtyFlags & 0x20000000L) != 0) {
                if (viewModelDownloadStatusDone) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
            }
            // Gives the finished icon for the finished status and the plain download icon for
            // every other status. Examples are 0 from a null value, or any status value not
            // checked here.
            downloadDoneOrIdleDrawable = viewModelDownloadStatusDone
                    ? getDrawableFromResource(buttonDownload, R.drawable.classroom_ic_downloaded)
                    : getDrawableFromResource(buttonDownload, R.drawable.classroom_ic_download);
        }
        if ((dirtyFlags & 0x4000000L) != 0) {
            // Reached only when the bean allowed downloads. A null isPlaybackOnline unboxes to
            // false and falls through to the live-type check.
            isPlaybackOnlineValue = ViewDataBinding.safeUnbox(isPlaybackOnline);
            if ((dirtyFlags & 0x4000000L) != 0) {
                if (isPlaybackOnlineValue) {
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    // Marker 0x800000, set for the false case, is what makes the next block fetch
                    // the bean's live type. When playback is online, that lookup is skipped.
                    dirtyFlags |= 0x800000L;
                }
            }
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            // Final icon choice. The in-progress status wins. Otherwise the finished-or-idle
            // drawable from above is used.
            downloadDrawable = viewModelDownloadStatusDoing
                    ? getDrawableFromResource(buttonDownload, R.drawable.classroom_ic_downloading)
                    : downloadDoneOrIdleDrawable;
        }
        if ((dirtyFlags & 0x800000L) != 0) {
            classroomBean = ClassroomApi.classroomBean;
            if (classroomBean != null) {
                classroomBeanLiveType = classroomBean.getLiveType();
            }
            // Compared by reference against the enum constant. A null bean or a null live type
            // gives false.
            liveTypeRecordOnline = classroomBeanLiveType == LiveType.RECORD_ONLINE;
        }
        if ((dirtyFlags & 0x4000000L) != 0) {
            // The result is true if playback is online. Otherwise it is true only if the live type
            // is RECORD_ONLINE.
            isPlaybackOnlineOrRecordOnline = isPlaybackOnlineValue ? true : liveTypeRecordOnline;
        }
        if ((dirtyFlags & 0x42000L) != 0) {
            // Example: downloadAble true, isPlaybackOnline false and live type RECORD_ONLINE make
            // the button visible. If downloadAble is false, the button is hidden no matter what
            // the other inputs are.
            downloadVisible = classroomBeanDownloadAbleValue ? isPlaybackOnlineOrRecordOnline : false;
        }
        if ((dirtyFlags & 0x48000L) != 0) {
            // The visible helper from the live module receives a plain boolean computed above.
            // Each view write below is guarded by the same mask that computed its value, so
            // unchanged views are not touched.
            BindingAdapter.visible(this.bottomControllerLayout, isPlaybackValue);
        }
        if ((dirtyFlags & 0x41000L) != 0) {
            BindingAdapter.visible(this.bottomControllerLayoutLive, isLiveValue);
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            // The image write and the visibility write below use different masks. A status change
            // alone updates the icon but leaves visibility as it was.
            ImageViewBindingAdapter.setImageDrawable(this.buttonDownload, downloadDrawable);
        }
        if ((dirtyFlags & 0x42000L) != 0) {
            BindingAdapter.visible(this.buttonDownload, downloadVisible);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            // The lock button is shown only when the screen is not portrait, so it can appear only
            // in landscape or while the orientation is unknown.
            BindingAdapter.visible(this.buttonLock, notScreenPortrait);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            BindingAdapter.visible(this.buttonUnlock, viewModelShowLockValue);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            // Mask 0x60200 is a subset of 0x60208, so viewModelMaxTimeGetValue has already been
            // read in this pass when this runs.
            TextViewBindingAdapter.setText(this.duration, viewModelMaxTimeGetValue);
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            // The float progress bar and the seek bar always receive the same maximum.
            this.floatProgressBar.setMax(viewModelMaxProgressValue);
            this.seekBar.setMax(viewModelMaxProgressValue);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            // Both bars get the same progress. The seek bar goes through SeekBarBindingAdapter
            // rather than a direct setter.
            this.floatProgressBar.setProgress(viewModelPlayProgressValue);
            SeekBarBindingAdapter.setProgress(this.seekBar, viewModelPlayProgressValue);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            BindingAdapter.visible(this.mboundView12, viewModelIsSeekingValue);
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView13, fastForwardDrawable);
        }
        if ((dirtyFlags & 0x60208L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, playBackTimeText);
        }
        if ((dirtyFlags & 0x44000L) != 0) {
            // The text is set without any formatting.
            TextViewBindingAdapter.setText(this.mboundView8, onlineInfo);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            // Text and visibility are set together, so a null pair both clears the page text to
            // the formatted placeholder and hides the view.
            TextViewBindingAdapter.setText(this.pptPageView, pptIndexText);
            BindingAdapter.visible(this.pptPageView, viewModelPptIndexNotNull);
        }
        if ((dirtyFlags & 0x50000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.teacherOnlineFlag, teacherOnlineDrawable);
        }
        // The nested binding exists only after the stub has been inflated. Until then nothing runs
        // here. Once inflated, its pending bindings run in step with this pass.
        if (gestureGuideViewStub.getBinding() != null) {
            executeBindingsOn(gestureGuideViewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.downloadStatus
        flag 1 (0x2L): viewModel.showLock
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.playBackTime
        flag 4 (0x10L): viewModel.pptIndex
        flag 5 (0x20L): viewModel.maxProgress
        flag 6 (0x40L): viewModel.playProgress
        flag 7 (0x80L): isLocked
        flag 8 (0x100L): viewModel.isScreenPortrait
        flag 9 (0x200L): viewModel.maxTime
        flag 10 (0x400L): viewModel.isSeeking
        flag 11 (0x800L): viewModel.isFastForward
        flag 12 (0x1000L): isLive
        flag 13 (0x2000L): isPlaybackOnline
        flag 14 (0x4000L): onlineInfo
        flag 15 (0x8000L): isPlayback
        flag 16 (0x10000L): isTeacherOnline
        flag 17 (0x20000L): viewModel
        flag 18 (0x40000L): invalidate all
    flag mapping end*/
}
