/*
 * Binds the classroom screen's views to a ClassroomViewModel and three flags: isLive, isPlayback
 * and hideDiscuss. mapBindings fills 36 slots with the layout's views and one included
 * player-controller binding. Setters and LiveData listeners only set bits in mDirtyFlags and ask
 * for a rebind. executeBindings later reads those bits, recomputes only the values whose inputs
 * changed, and writes them to the views. Variables are passed down to the included binding and it
 * is rebound in the same pass. The lock on this guards the dirty bits, because changes can come
 * from other threads while binding runs on the UI thread.
 */
package com.galtabex.classroom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.galtabex.classroom.BR;
import com.galtabex.classroom.R;
import com.galtabex.classroom.view.widget.AnnouncementToast;
import com.galtabex.classroom.view.widget.AnnouncementWidget;
import com.galtabex.classroom.viewmodel.ClassroomViewModel;
import com.galtabex.live.BindingAdapter;
import com.galtabex.live.camera.MultiVideoView;
import com.galtabex.live.main.ui.widget.YUVView;
import com.galtabex.live.speak.SpeakUsersView;

/**
 * Binding for the classroom activity layout; the view fields it fills come from
 * ClassroomActivityBinding.
 */
public class ClassroomActivityBindingImpl extends ClassroomActivityBinding {

    /**
     * Records one include: at the root (slot 0), classroom_player_interactive_layout is bound into
     * slot 10.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 11 to 35 for views that have an id but no bound expression,
     * so mapBindings can place them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 36 is the total slot count, and it must match the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        sIncludes.setIncludes(0,
                new String[]{"classroom_player_interactive_layout"},
                new int[]{10},
                new int[]{R.layout.classroom_player_interactive_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerLayout, 11);
        sViewsWithIds.put(R.id.playerContainer, 12);
        sViewsWithIds.put(R.id.interactLayout, 13);
        sViewsWithIds.put(R.id.playerFragmentContainer, 14);
        sViewsWithIds.put(R.id.recommend_controller, 15);
        sViewsWithIds.put(R.id.classroomAnnouncementAndFilterView, 16);
        sViewsWithIds.put(R.id.classroomButtonPutQuestion, 17);
        sViewsWithIds.put(R.id.classroomButtonOpenAnnouncement, 18);
        sViewsWithIds.put(R.id.classroomButtonOpenComment, 19);
        sViewsWithIds.put(R.id.image, 20);
        sViewsWithIds.put(R.id.send, 21);
        sViewsWithIds.put(R.id.studentsCamerasContainer, 22);
        sViewsWithIds.put(R.id.studentsCamerasParent, 23);
        sViewsWithIds.put(R.id.studentsCamerasCloseLandscape, 24);
        sViewsWithIds.put(R.id.studentsView, 25);
        sViewsWithIds.put(R.id.studentsCameras, 26);
        sViewsWithIds.put(R.id.speakUsersView, 27);
        sViewsWithIds.put(R.id.studentsCamerasClose, 28);
        sViewsWithIds.put(R.id.announcementWidget, 29);
        sViewsWithIds.put(R.id.yuvViewLayout, 30);
        sViewsWithIds.put(R.id.yuvView, 31);
        sViewsWithIds.put(R.id.custom_H5_container, 32);
        sViewsWithIds.put(R.id.announcementToastLayout, 33);
        sViewsWithIds.put(R.id.announcementToast, 34);
        sViewsWithIds.put(R.id.bigImage, 35);
    }

    /**
     * Views in slots 3 and 7 have binding expressions but no id, so this class keeps them as its
     * own fields.
     */
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final View mboundView7;
    // Bits 0-4: observed fields, 5-8: variables, 9: invalidate all
    private long mDirtyFlags = -1L;

    public ClassroomActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 36-slot array; each slot is a view
        // or, for slot 10, the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    private ClassroomActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local field ids (0 to 4) handled by onFieldChange.
        super(bindingComponent
                , root, 5
                , (AnnouncementToast) bindings[34]
                , (FrameLayout) bindings[33]
                , (AnnouncementWidget) bindings[29]
                , (TextView) bindings[6]
                , (ImageView) bindings[35]
                , (FrameLayout) bindings[16]
                , (Button) bindings[18]
                , (Button) bindings[19]
                , (Button) bindings[17]
                , (CheckBox) bindings[4]
                , (RecyclerView) bindings[2]
                , (RelativeLayout) bindings[32]
                , (RelativeLayout) bindings[5]
                , (ImageView) bindings[20]
                , (View) bindings[13]
                , (FrameLayout) bindings[12]
                , (ClassroomPlayerInteractiveLayoutBinding) bindings[10]
                , (FrameLayout) bindings[14]
                , (FrameLayout) bindings[11]
                , (LinearLayout) bindings[15]
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[21]
                , (SpeakUsersView) bindings[27]
                , (MultiVideoView) bindings[26]
                , (ImageView) bindings[28]
                , (ImageView) bindings[24]
                , (FrameLayout) bindings[9]
                , (FrameLayout) bindings[8]
                , (FrameLayout) bindings[22]
                , (LinearLayout) bindings[23]
                , (FrameLayout) bindings[25]
                , (YUVView) bindings[31]
                , (RelativeLayout) bindings[30]
        );
        // The constructor clears the tags that mapBindings used to find expression views, so those
        // views look untagged to other code.
        this.bannedTextView.setTag(null);
        this.classroomCheckboxJustShowTeacher.setTag(null);
        this.classroomRecyclerView.setTag(null);
        this.discussInputContainerView.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.recommendExpandView.setTag(null);
        this.rootView.setTag(null);
        this.studentsCamerasCloseParent.setTag(null);
        this.studentsCamerasCloseParentLandscape.setTag(null);
        // Registers this binding on the root, so it can be fetched later from the root view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: bit 9 alone is enough, because every mask tested in
            // executeBindings includes 0x200.
            mDirtyFlags = 0x200L;
        }
        // The included binding keeps its own dirty state, so it has to be invalidated separately.
        playerControllerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen still has pending work while the include has unbound changes, even when this
        // binding's own flags are clear.
        if (playerControllerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic entry used by layouts and tools that set variables by BR id; it returns false for
     * any id this layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.isLive == variableId) {
            setIsLive((Boolean) variable);
        } else if (BR.isPlayback == variableId) {
            setIsPlayback((Boolean) variable);
        } else if (BR.hideDiscuss == variableId) {
            // setHideDiscuss takes a primitive, so the value passed for BR.hideDiscuss must be a
            // non-null Boolean.
            setHideDiscuss((Boolean) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ClassroomViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsLive(@Nullable Boolean isLive) {
        this.mIsLive = isLive;
        synchronized (this) {
            // Bit 5 marks isLive; it feeds showDiscussInput (mask 0x322) and the include's isLive
            // (mask 0x220).
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that the variable itself changed; requestRebind then
        // schedules executeBindings instead of binding right away.
        notifyPropertyChanged(BR.isLive);
        super.requestRebind();
    }

    @Override
    public void setIsPlayback(@Nullable Boolean isPlayback) {
        this.mIsPlayback = isPlayback;
        synchronized (this) {
            // Bit 6 marks isPlayback; it is only forwarded to the include.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isPlayback);
        super.requestRebind();
    }

    @Override
    public void setHideDiscuss(boolean hideDiscuss) {
        this.mHideDiscuss = hideDiscuss;
        synchronized (this) {
            // Bit 7 marks hideDiscuss; it is read under mask 0x280.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.hideDiscuss);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ClassroomViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 8 marks the view model; every view-model-derived mask (0x301, 0x302, 0x308,
            // 0x310, 0x322) includes it, so a new model recomputes all of them.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include needs the same owner so its own LiveData observers follow the activity
        // lifecycle.
        playerControllerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used when the object was registered: 0, 1, 3 and 4 are the view
        // model's LiveData registered in executeBindings, and 2 is the included binding. A true
        // return requests a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsRecommendExpanded((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelIsScreenPortrait((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangePlayerControllerLayout((ClassroomPlayerInteractiveLayoutBinding) object, fieldId);
            case 3:
                return onChangeViewModelIsGag((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelIsJustShowTeacher((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsRecommendExpanded(MutableLiveData<Boolean> ViewModelIsRecommendExpanded, int fieldId) {
        // Only a whole-object change (BR._all) counts; the flag is OR-ed in so that other pending
        // bits are kept.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsScreenPortrait(MutableLiveData<Boolean> ViewModelIsScreenPortrait, int fieldId) {
        // Bit 1, portrait mode, drives both camera-close parents and, together with isLive, the
        // discuss input.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlayerControllerLayout(ClassroomPlayerInteractiveLayoutBinding PlayerControllerLayout, int fieldId) {
        // Bit 2 is set when the included binding reports a change; executeBindings tests no mask
        // with this bit, so it only keeps hasPendingBindings true until the next pass clears the
        // flags.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsGag(MutableLiveData<Boolean> ViewModelIsGag, int fieldId) {
        // Bit 3, gag state, drives the banned text and whether the input container is clickable.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsJustShowTeacher(MutableLiveData<Boolean> ViewModelIsJustShowTeacher, int fieldId) {
        // Bit 4 drives the just-show-teacher checkbox.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock; a change that arrives
        // during binding sets new bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults are null or false, so a missing view model or a LiveData with no value binds as
        // false, or as the collapsed-state text choice for the recommend label.
        MutableLiveData<Boolean> viewModelIsRecommendExpanded = null;
        Boolean viewModelIsRecommendExpandedGetValue = null;
        MutableLiveData<Boolean> viewModelIsScreenPortrait = null;
        Boolean viewModelIsScreenPortraitGetValue = null;
        MutableLiveData<Boolean> viewModelIsGag = null;
        Boolean viewModelIsGagGetValue = null;
        MutableLiveData<Boolean> viewModelIsJustShowTeacher = null;
        Boolean viewModelIsJustShowTeacherGetValue = null;
        boolean isLiveValue = false;
        boolean isScreenPortrait = false;
        boolean isNotScreenPortrait = false;
        boolean isGag = false;
        boolean isNotGag = false;
        boolean isJustShowTeacher = false;
        boolean hideDiscussInverse = false;
        boolean showDiscussInput = false;
        String recommendExpandText = null;
        Boolean isLive = this.mIsLive;
        Boolean isPlayback = this.mIsPlayback;
        boolean hideDiscuss = this.mHideDiscuss;
        ClassroomViewModel viewModel = this.mViewModel;

        // showDiscussInput depends on isLive, portrait mode and the view model, so any of their
        // bits (0x20, 0x2, 0x100) or a full invalidate enters here.
        if ((dirtyFlags & 0x322L) != 0) {
            // safeUnbox turns a null isLive into false.
            isLiveValue = ViewDataBinding.safeUnbox(isLive);
            if ((dirtyFlags & 0x322L) != 0) {
                if (isLiveValue) {
                    // Bits 12 and 13 exist only in this local copy; they record which side of the
                    // isLive conditional is needed. For example, after only setIsLive(true), flags
                    // are 0x20: this sets 0x2000, the 0x31b block is skipped, and the block at 388
                    // still reads the current portrait value.
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        }
        if ((dirtyFlags & 0x280L) != 0) {
            hideDiscussInverse = !hideDiscuss;
        }
        // 0x31b is the union of the four view-model LiveData masks, so all LiveData reads are
        // skipped when none of them, the model or a full invalidate is dirty.
        if ((dirtyFlags & 0x31bL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                if (viewModel != null) {
                    viewModelIsRecommendExpanded = viewModel.isRecommendExpanded();
                }
                // Moves observation in slot 0 to the current LiveData; passing null (no view
                // model) drops any earlier observation.
                updateLiveDataRegistration(0, viewModelIsRecommendExpanded);
                if (viewModelIsRecommendExpanded != null) {
                    viewModelIsRecommendExpandedGetValue = viewModelIsRecommendExpanded.getValue();
                }
                boolean isRecommendExpanded = ViewDataBinding.safeUnbox(viewModelIsRecommendExpandedGetValue);
                if ((dirtyFlags & 0x301L) != 0) {
                    if (isRecommendExpanded) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // An expanded list shows the classroom_collapse string and a collapsed one shows
                // classroom_expanded, so the label names the action a tap would take.
                recommendExpandText = isRecommendExpanded
                        ? recommendExpandView.getResources().getString(R.string.classroom_collapse)
                        : recommendExpandView.getResources().getString(R.string.classroom_expanded);
            }
            if ((dirtyFlags & 0x302L) != 0) {
                if (viewModel != null) {
                    viewModelIsScreenPortrait = viewModel.isScreenPortrait();
                }
                // Slot 1 must be registered whenever the portrait value is read, so later
                // orientation changes come back through onChangeViewModelIsScreenPortrait.
                updateLiveDataRegistration(1, viewModelIsScreenPortrait);
                if (viewModelIsScreenPortrait != null) {
                    viewModelIsScreenPortraitGetValue = viewModelIsScreenPortrait.getValue();
                }
                isScreenPortrait = ViewDataBinding.safeUnbox(viewModelIsScreenPortraitGetValue);
                isNotScreenPortrait = ViewDataBinding.safeUnbox(Boolean.valueOf(!isScreenPortrait));
            }
            if ((dirtyFlags & 0x308L) != 0) {
                if (viewModel != null) {
                    viewModelIsGag = viewModel.isGag();
                }
                // Slot 3 observes gag state; isNotGag is its negation for the clickable flag.
                updateLiveDataRegistration(3, viewModelIsGag);
                if (viewModelIsGag != null) {
                    viewModelIsGagGetValue = viewModelIsGag.getValue();
                }
                isGag = ViewDataBinding.safeUnbox(viewModelIsGagGetValue);
                isNotGag = ViewDataBinding.safeUnbox(Boolean.valueOf(!isGag));
            }
            if ((dirtyFlags & 0x310L) != 0) {
                if (viewModel != null) {
                    viewModelIsJustShowTeacher = viewModel.isJustShowTeacher();
                }
                // Slot 4 observes just-show-teacher.
                updateLiveDataRegistration(4, viewModelIsJustShowTeacher);
                if (viewModelIsJustShowTeacher != null) {
                    viewModelIsJustShowTeacherGetValue = viewModelIsJustShowTeacher.getValue();
                }
                isJustShowTeacher = ViewDataBinding.safeUnbox(viewModelIsJustShowTeacherGetValue);
            }
        }
        // Reached when isLive is true, even if portrait was not dirty; it fetches the portrait
        // value and registers slot 1 so the conditional below uses the current value.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (viewModel != null) {
                viewModelIsScreenPortrait = viewModel.isScreenPortrait();
            }
            updateLiveDataRegistration(1, viewModelIsScreenPortrait);
            if (viewModelIsScreenPortrait != null) {
                viewModelIsScreenPortraitGetValue = viewModelIsScreenPortrait.getValue();
            }
        }
        if ((dirtyFlags & 0x322L) != 0) {
            // The discuss input is only shown in portrait during a live class
            showDiscussInput = ViewDataBinding.safeUnbox(Boolean.valueOf(isLiveValue
                    ? ViewDataBinding.safeUnbox(viewModelIsScreenPortraitGetValue) : false));
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // While gagged, bannedTextView gets true and the input container stops taking clicks.
            BindingAdapter.visible(this.bannedTextView, isGag);
            this.discussInputContainerView.setClickable(isNotGag);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // Sets the checkbox from LiveData; with a null view model or null value it is
            // unchecked.
            CompoundButtonBindingAdapter.setChecked(this.classroomCheckboxJustShowTeacher, isJustShowTeacher);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            // The recycler view and mboundView3 get opposite flags, so exactly one of them
            // receives true.
            BindingAdapter.visible(this.classroomRecyclerView, hideDiscussInverse);
            BindingAdapter.visible(this.mboundView3, hideDiscuss);
        }
        if ((dirtyFlags & 0x322L) != 0) {
            // The input container and the view in slot 7 always get the same flag.
            BindingAdapter.visible(this.discussInputContainerView, showDiscussInput);
            BindingAdapter.visible(this.mboundView7, showDiscussInput);
        }
        // The include's variables are only pushed when this binding's own variable bit or a full
        // invalidate is set, which avoids needless rebinding of the player controls.
        if ((dirtyFlags & 0x220L) != 0) {
            this.playerControllerLayout.setIsLive(isLive);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.playerControllerLayout.setIsPlayback(isPlayback);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.playerControllerLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // Applied only after recommendExpandText has been computed under the same 0x301 mask.
            TextViewBindingAdapter.setText(this.recommendExpandView, recommendExpandText);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // The portrait and landscape close-button parents get opposite flags, so exactly one
            // of them receives true.
            BindingAdapter.visible(this.studentsCamerasCloseParent, isScreenPortrait);
            BindingAdapter.visible(this.studentsCamerasCloseParentLandscape, isNotScreenPortrait);
        }
        // Runs the include's pending bindings right after its variables are set, so the player
        // controls update in the same pass as this screen.
        executeBindingsOn(playerControllerLayout);
    }
}
