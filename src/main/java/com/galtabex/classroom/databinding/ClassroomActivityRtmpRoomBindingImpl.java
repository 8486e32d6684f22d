/*
 * Keeps the views of a live-room layout in step with an RtmpLiveState model through Android data
 * binding. The constructor maps the inflated view tree into a 44-slot array, hands the views to
 * the generated base class and forces a first full bind. Callers supply the model through setModel
 * or setVariable. Each of the model's thirteen observables is registered under a local id, so a
 * change reaches onFieldChange, which ORs one bit into the shared mDirtyFlags under the object
 * lock and asks for a rebind. executeBindings later takes and clears those bits, reads only the
 * model fields its set bits need, and writes texts and visibilities to the views.
 */
package com.galtabex.classroom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.BR;
import com.galtabex.classroom.R;
import com.galtabex.live.BindingAdapter;

/**
 * Binding for a layout with a single variable, model. In mDirtyFlags, bits 0 to 12 track the
 * model's observables, bit 13 (0x2000) the model reference and bit 14 (0x4000) a full
 * invalidation. That is why every refresh mask in executeBindings contains 0x6000: a new model or
 * invalidateAll reaches every block.
 */
public class ClassroomActivityRtmpRoomBindingImpl extends ClassroomActivityRtmpRoomBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot from 23 to 43 in the bindings array. mapBindings fills the
        // lower slots, 0 to 22, by itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.playerRoot, 23);
        sViewsWithIds.put(R.id.bufferView, 24);
        sViewsWithIds.put(R.id.titleView, 25);
        sViewsWithIds.put(R.id.titleIcon, 26);
        sViewsWithIds.put(R.id.close, 27);
        sViewsWithIds.put(R.id.announcementIcon, 28);
        sViewsWithIds.put(R.id.announcementText, 29);
        sViewsWithIds.put(R.id.announcementOpenedTitle, 30);
        sViewsWithIds.put(R.id.announcementContentIcon, 31);
        sViewsWithIds.put(R.id.announcementOpenedIcon, 32);
        sViewsWithIds.put(R.id.allAnnouncement, 33);
        sViewsWithIds.put(R.id.closeAnnouncement, 34);
        sViewsWithIds.put(R.id.flateInfoView, 35);
        sViewsWithIds.put(R.id.cardClose, 36);
        sViewsWithIds.put(R.id.cardTime, 37);
        sViewsWithIds.put(R.id.teacherIcons, 38);
        sViewsWithIds.put(R.id.originPrice, 39);
        sViewsWithIds.put(R.id.cardPrice, 40);
        sViewsWithIds.put(R.id.openCourseList, 41);
        sViewsWithIds.put(R.id.openEditDialog, 42);
        sViewsWithIds.put(R.id.pictureInPicture, 43);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bound views kept here rather than in the base class. mboundView10 is the announcement panel
     * shown by announcementPanelVisible, and mboundView19 is shown together with cardParent by
     * cardVisible.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView19;

    /**
     * mapBindings walks root and returns an array with one entry per slot, which the private
     * constructor casts to concrete view types.
     */
    public ClassroomActivityRtmpRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 44 is the slot count, one more than the highest slot, 43, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type the layout declares. A view of another type in the layout
     * would fail here with a ClassCastException.
     */
    private ClassroomActivityRtmpRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of local observable ids, 0 to 12, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 13
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[32]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[35]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (android.widget.ImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (com.galtabex.live.rtmp.room.widget.WinningWebview) bindings[22]
            );
        // Clears the lookup tags by which mapBindings found these bound views, so the tag is free
        // again on each view.
        this.announcementContent.setTag(null);
        this.announcementOpen.setTag(null);
        this.bottomView.setTag(null);
        this.cardCourseName.setTag(null);
        this.cardCourseType.setTag(null);
        this.cardIndex.setTag(null);
        this.cardParent.setTag(null);
        this.className.setTag(null);
        this.customH5Container.setTag(null);
        this.discussListView.setTag(null);
        this.liveNotStart.setTag(null);
        this.liveOverView.setTag(null);
        this.loadingImage.setTag(null);
        // Slot 0 is the layout root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView19 = (android.widget.ImageView) bindings[19];
        this.mboundView19.setTag(null);
        this.newMessageFlag.setTag(null);
        this.openDetail.setTag(null);
        this.openWinning.setTag(null);
        this.rtmpViewParent.setTag(null);
        this.titleParent.setTag(null);
        this.userCount.setTag(null);
        this.winningWebView.setTag(null);
        // Ties the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Runs last so that every view field is assigned before the first bind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        // Called outside the lock. requestRebind schedules executeBindings and does not bind
        // inline here.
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
        if (BR.model == variableId) {
            setModel((com.galtabex.live.rtmp.room.RtmpLiveState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.galtabex.live.rtmp.room.RtmpLiveState Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 13 sits in every block mask, so the next pass re-reads and re-registers every
            // field of the new model.
            mDirtyFlags |= 0x2000L;
        }
        // Lets listeners on this binding observe that the model variable changed.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelHasAnnouncementDetail((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelClassName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelShowAnnouncement((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelCard((androidx.databinding.ObservableField<com.galtabex.live.rtmp.room.bean.Good>) object, fieldId);
            case 4 :
                return onChangeModelShowCard((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelIsAutoMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeModelState((androidx.databinding.ObservableField<com.galtabex.live.rtmp.room.RtmpLiveState.LiveState>) object, fieldId);
            case 7 :
                return onChangeModelAnnouncementContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeModelNewMessageCount((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeModelNewMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeModelCleanScreen((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeModelUserCountStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-object notifications, BR._all, mark a field dirty; that is the id these
     * observables send when their value is set, and any other field id is ignored. This field's
     * bit, 0x1, drives openDetail's visibility.
     */
    private boolean onChangeModelHasAnnouncementDetail(androidx.databinding.ObservableBoolean ModelHasAnnouncementDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the className text.
     */
    private boolean onChangeModelClassName(androidx.databinding.ObservableField<java.lang.String> ModelClassName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds both announcementOpen and the announcement panel.
     */
    private boolean onChangeModelShowAnnouncement(androidx.databinding.ObservableBoolean ModelShowAnnouncement, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds the three card texts: name, type and index.
     */
    private boolean onChangeModelCard(androidx.databinding.ObservableField<com.galtabex.live.rtmp.room.bean.Good> ModelCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds the visibility of cardParent and mboundView19.
     */
    private boolean onChangeModelShowCard(androidx.databinding.ObservableBoolean ModelShowCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 gates whether newMessageCount is read at all.
     */
    private boolean onChangeModelIsAutoMode(androidx.databinding.ObservableBoolean ModelIsAutoMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is in most masks, because almost every visibility also checks the live state.
     */
    private boolean onChangeModelState(androidx.databinding.ObservableField<com.galtabex.live.rtmp.room.RtmpLiveState.LiveState> ModelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAnnouncementContent(androidx.databinding.ObservableField<java.lang.String> ModelAnnouncementContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 only matters while auto mode is off, since the count is read only then.
     */
    private boolean onChangeModelNewMessageCount(androidx.databinding.ObservableInt ModelNewMessageCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNewMessage(androidx.databinding.ObservableField<java.lang.String> ModelNewMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 appears in every mask that combines with the clean-screen flag.
     */
    private boolean onChangeModelCleanScreen(androidx.databinding.ObservableBoolean ModelCleanScreen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsLoading(androidx.databinding.ObservableBoolean ModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 together with 0x6000 makes the mask 0x7000, which refreshes only userCount.
     */
    private boolean onChangeModelUserCountStr(androidx.databinding.ObservableField<java.lang.String> ModelUserCountStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that lands while this pass runs
        // sets fresh bits in mDirtyFlags and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelNewMessageCountGet = 0;
        boolean modelStateDefault = false;
        boolean newMessageNotClean = false;
        boolean modelShowCardGet = false;
        boolean modelIsAutoModeGet = false;
        boolean modelStateNotLiveOver = false;
        boolean modelAutoModeOff = false;
        androidx.databinding.ObservableBoolean modelHasAnnouncementDetail = null;
        androidx.databinding.ObservableField<java.lang.String> modelClassName = null;
        boolean newMessageFlagVisible = false;
        androidx.databinding.ObservableBoolean modelShowAnnouncement = null;
        com.galtabex.live.rtmp.room.bean.Good modelCardGet = null;
        androidx.databinding.ObservableField<com.galtabex.live.rtmp.room.bean.Good> modelCard = null;
        androidx.databinding.ObservableBoolean modelShowCard = null;
        boolean modelNotCleanScreen = false;
        androidx.databinding.ObservableBoolean modelIsAutoMode = null;
        boolean openWinningVisible = false;
        boolean autoModeOffHasNewMessage = false;
        java.lang.String modelClassNameGet = null;
        androidx.databinding.ObservableField<com.galtabex.live.rtmp.room.RtmpLiveState.LiveState> modelState = null;
        boolean modelHasNewMessage = false;
        boolean modelAnnouncementHidden = false;
        boolean announcementHiddenNotClean = false;
        int modelCardIndex = 0;
        boolean cardVisible = false;
        com.galtabex.live.rtmp.room.RtmpLiveState.LiveState modelStateGet = null;
        java.lang.String modelAnnouncementContentGet = null;
        boolean notCleanNotLiveOver = false;
        com.galtabex.live.rtmp.room.RtmpLiveState model = mModel;
        androidx.databinding.ObservableField<java.lang.String> modelAnnouncementContent = null;
        java.lang.String modelUserCountStrGet = null;
        boolean modelStateNotStart = false;
        java.lang.String modelCardFirstClassTxt = null;
        boolean announcementShownNotClean = false;
        boolean showCardNotClean = false;
        java.lang.String modelCardName = null;
        boolean modelShowAnnouncementGet = false;
        boolean modelStateLiving = false;
        boolean announcementPanelVisible = false;
        boolean announcementOpenVisible = false;
        androidx.databinding.ObservableInt modelNewMessageCount = null;
        boolean livingNotClean = false;
        boolean loadingVisible = false;
        androidx.databinding.ObservableField<java.lang.String> modelNewMessage = null;
        boolean modelHasAnnouncementDetailGet = false;
        boolean rtmpViewVisible = false;
        java.lang.String modelNewMessageGet = null;
        boolean modelCleanScreenGet = false;
        androidx.databinding.ObservableBoolean modelCleanScreen = null;
        androidx.databinding.ObservableBoolean modelIsLoading = null;
        boolean modelIsLoadingGet = false;
        androidx.databinding.ObservableField<java.lang.String> modelUserCountStr = null;
        java.lang.String modelCardIndexString = null;
        boolean modelStateLiveOver = false;

        // 0x7fff covers bits 0 to 14, so the first-level reads run whenever anything at all
        // changed.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // 0x6001 is the hasAnnouncementDetail bit plus the model and invalidate bits. Each
            // later block masks exactly the bits of the fields its results depend on in the same
            // way.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (model != null) {
                        // read model.hasAnnouncementDetail
                        modelHasAnnouncementDetail = model.getHasAnnouncementDetail();
                    }
                    // Re-points local id 0 at whatever observable the model returns now, so a
                    // replaced observable is followed and the old one no longer triggers
                    // onFieldChange.
                    updateRegistration(0, modelHasAnnouncementDetail);


                    if (modelHasAnnouncementDetail != null) {
                        // read model.hasAnnouncementDetail.get()
                        modelHasAnnouncementDetailGet = modelHasAnnouncementDetail.get();
                    }
            }
            if ((dirtyFlags & 0x6002L) != 0) {

                    if (model != null) {
                        // read model.className
                        modelClassName = model.getClassName();
                    }
                    updateRegistration(1, modelClassName);


                    if (modelClassName != null) {
                        // read model.className.get()
                        modelClassNameGet = modelClassName.get();
                    }
            }
            // 0x6444 combines showAnnouncement (0x4), state (0x40) and cleanScreen (0x400),
            // because the announcement visibilities depend on all three. A change to any of them
            // re-reads showAnnouncement.
            if ((dirtyFlags & 0x6444L) != 0) {

                    if (model != null) {
                        // read model.showAnnouncement
                        modelShowAnnouncement = model.getShowAnnouncement();
                    }
                    updateRegistration(2, modelShowAnnouncement);


                    if (modelShowAnnouncement != null) {
                        // read model.showAnnouncement.get()
                        modelShowAnnouncementGet = modelShowAnnouncement.get();
                    }
                    // Bits above bit 14 exist only in this local copy. They record which arm a
                    // conditional will take: 0x40000000 for an announcement that is shown,
                    // 0x20000000 for one that is not.
                    if((dirtyFlags & 0x6444L) != 0) {
                        if(modelShowAnnouncementGet) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }


                // read !model.showAnnouncement.get()
                modelAnnouncementHidden = !modelShowAnnouncementGet;
                // 0x1000000 marks a hidden announcement. Later that bit makes cleanScreen get
                // fetched for announcementHiddenNotClean.
                if((dirtyFlags & 0x6444L) != 0) {
                    if(modelAnnouncementHidden) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
            // With no card or no card value, the index stays 0 and name and type stay null.
            // cardIndex then shows "0" and the other two texts are cleared.
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (model != null) {
                        // read model.card
                        modelCard = model.getCard();
                    }
                    updateRegistration(3, modelCard);


                    if (modelCard != null) {
                        // read model.card.get()
                        modelCardGet = modelCard.get();
                    }


                    if (modelCardGet != null) {
                        // read model.card.get().index
                        modelCardIndex = modelCardGet.getIndex();
                        // read model.card.get().firstClassTxt
                        modelCardFirstClassTxt = modelCardGet.getFirstClassTxt();
                        // read model.card.get().name
                        modelCardName = modelCardGet.getName();
                    }
                    // read "" + model.card.get().index
                    modelCardIndexString = "" + modelCardIndex;
            }
            // 0x6450 is showCard, state and cleanScreen, the inputs of cardVisible.
            if ((dirtyFlags & 0x6450L) != 0) {

                    if (model != null) {
                        // read model.showCard
                        modelShowCard = model.getShowCard();
                    }
                    updateRegistration(4, modelShowCard);


                    if (modelShowCard != null) {
                        // read model.showCard.get()
                        modelShowCardGet = modelShowCard.get();
                    }
                    // 0x100000000 marks a shown card, for which cleanScreen must be fetched later.
                    if((dirtyFlags & 0x6450L) != 0) {
                        if(modelShowCardGet) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }
            }
            // 0x6560 is isAutoMode, state, newMessageCount and cleanScreen, the inputs of
            // newMessageFlagVisible.
            if ((dirtyFlags & 0x6560L) != 0) {

                    if (model != null) {
                        // read model.isAutoMode
                        modelIsAutoMode = model.isAutoMode();
                    }
                    updateRegistration(5, modelIsAutoMode);


                    if (modelIsAutoMode != null) {
                        // read model.isAutoMode.get()
                        modelIsAutoModeGet = modelIsAutoMode.get();
                    }


                // read !model.isAutoMode.get()
                modelAutoModeOff = !modelIsAutoModeGet;
                // 0x400000, auto mode off, is the only bit that leads to newMessageCount being
                // read. While auto mode is on, the count is not fetched in that pass.
                if((dirtyFlags & 0x6560L) != 0) {
                    if(modelAutoModeOff) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            }
            // 0x6440 covers state and cleanScreen. Both are read here because bottomView,
            // discussListView and openWinning depend on the pair.
            if ((dirtyFlags & 0x6440L) != 0) {

                    if (model != null) {
                        // read model.state
                        modelState = model.getState();
                        // read model.cleanScreen
                        modelCleanScreen = model.getCleanScreen();
                    }
                    updateRegistration(6, modelState);
                    updateRegistration(10, modelCleanScreen);


                    if (modelState != null) {
                        // read model.state.get()
                        modelStateGet = modelState.get();
                    }
                    if (modelCleanScreen != null) {
                        // read model.cleanScreen.get()
                        modelCleanScreenGet = modelCleanScreen.get();
                    }
                // These three flags are recomputed only when state, the model or a full
                // invalidation is dirty. If cleanScreen changes alone, the later lazy reads supply
                // modelStateNotLiveOver instead.
                if ((dirtyFlags & 0x6040L) != 0) {
                    modelStateNotLiveOver = modelStateGet != com.galtabex.live.rtmp.room.RtmpLiveState.LiveState.LIVE_OVER;
                    modelStateNotStart = modelStateGet == com.galtabex.live.rtmp.room.RtmpLiveState.LiveState.NOT_START;
                    modelStateLiveOver = modelStateGet == com.galtabex.live.rtmp.room.RtmpLiveState.LiveState.LIVE_OVER;
                }
                // Computed on every pass through this block, since both livingNotClean and
                // rtmpViewVisible branch on it.
                modelStateLiving = modelStateGet == com.galtabex.live.rtmp.room.RtmpLiveState.LiveState.LIVING;
                // read !model.cleanScreen.get()
                modelNotCleanScreen = !modelCleanScreenGet;
                // 0x4000000000 means living, so cleanScreen is needed for livingNotClean;
                // 0x2000000000 means not living.
                if((dirtyFlags & 0x6440L) != 0) {
                    if(modelStateLiving) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                // 0x20000000000 means not living; only then does rtmpViewVisible need the DEFAULT
                // check.
                if((dirtyFlags & 0x6040L) != 0) {
                    if(modelStateLiving) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                // 0x10000000 means the screen is not clean, so state must be known for
                // notCleanNotLiveOver.
                if((dirtyFlags & 0x6440L) != 0) {
                    if(modelNotCleanScreen) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
            }
            // 0x6080 feeds only the announcementContent text.
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (model != null) {
                        // read model.announcementContent
                        modelAnnouncementContent = model.getAnnouncementContent();
                    }
                    updateRegistration(7, modelAnnouncementContent);


                    if (modelAnnouncementContent != null) {
                        // read model.announcementContent.get()
                        modelAnnouncementContentGet = modelAnnouncementContent.get();
                    }
            }
            // 0x6200 feeds only the newMessageFlag text. The flag's visibility has its own mask,
            // 0x6560.
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (model != null) {
                        // read model.newMessage
                        modelNewMessage = model.getNewMessage();
                    }
                    updateRegistration(9, modelNewMessage);


                    if (modelNewMessage != null) {
                        // read model.newMessage.get()
                        modelNewMessageGet = modelNewMessage.get();
                    }
            }
            // 0x6840 pairs isLoading with state because loadingVisible falls back to a
            // DEFAULT-state check.
            if ((dirtyFlags & 0x6840L) != 0) {

                    if (model != null) {
                        // read model.isLoading
                        modelIsLoading = model.isLoading();
                    }
                    updateRegistration(11, modelIsLoading);


                    if (modelIsLoading != null) {
                        // read model.isLoading.get()
                        modelIsLoadingGet = modelIsLoading.get();
                    }
                    // 0x8000000000 means not loading; only then is the DEFAULT check needed for
                    // loadingVisible.
                    if((dirtyFlags & 0x6840L) != 0) {
                        if(modelIsLoadingGet) {
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000L;
                        }
                    }
            }
            if ((dirtyFlags & 0x7000L) != 0) {

                    if (model != null) {
                        // read model.userCountStr
                        modelUserCountStr = model.getUserCountStr();
                    }
                    updateRegistration(12, modelUserCountStr);


                    if (modelUserCountStr != null) {
                        // read model.userCountStr.get()
                        modelUserCountStrGet = modelUserCountStr.get();
                    }
            }
        }
        // model.state == DEFAULT is only needed when not living or not loading
        if ((dirtyFlags & 0x28000000000L) != 0) {

                if (model != null) {
                    // read model.state
                    modelState = model.getState();
                }
                updateRegistration(6, modelState);


                if (modelState != null) {
                    // read model.state.get()
                    modelStateGet = modelState.get();
                }
                // Example: with state DEFAULT and isLoading false, this is true, so both
                // loadingImage and rtmpViewParent are shown.
                modelStateDefault = modelStateGet == com.galtabex.live.rtmp.room.RtmpLiveState.LiveState.DEFAULT;
        }
        // Runs only when auto mode is off, because autoModeOffHasNewMessage ignores the count
        // otherwise.
        if ((dirtyFlags & 0x400000L) != 0) {

                if (model != null) {
                    // read model.newMessageCount
                    modelNewMessageCount = model.getNewMessageCount();
                }
                updateRegistration(8, modelNewMessageCount);


                if (modelNewMessageCount != null) {
                    // read model.newMessageCount.get()
                    modelNewMessageCountGet = modelNewMessageCount.get();
                }
                // A count of 3 gives true; 0 or a negative count gives false.
                modelHasNewMessage = modelNewMessageCountGet > 0;
        }
        // 0x4141000000 combines the true arms for living, shown card, shown announcement and
        // hidden announcement. Each of those arms takes !cleanScreen as its value. This fetches
        // cleanScreen even when the 0x6440 block above was skipped, for example when only showCard
        // changed.
        if ((dirtyFlags & 0x4141000000L) != 0) {

                if (model != null) {
                    // read model.cleanScreen
                    modelCleanScreen = model.getCleanScreen();
                }
                updateRegistration(10, modelCleanScreen);


                if (modelCleanScreen != null) {
                    // read model.cleanScreen.get()
                    modelCleanScreenGet = modelCleanScreen.get();
                }
                modelNotCleanScreen = !modelCleanScreenGet;
                if((dirtyFlags & 0x6440L) != 0) {
                    if(modelNotCleanScreen) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
        }
        // True only when auto mode is off and at least one new message is counted.
        if ((dirtyFlags & 0x6560L) != 0) {

                autoModeOffHasNewMessage = (modelAutoModeOff) ? modelHasNewMessage : false;
                if((dirtyFlags & 0x6560L) != 0) {
                    if(autoModeOffHasNewMessage) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
        }
        // Exactly one of the two is computed from the clean-screen flag, since hidden and shown
        // are opposites. The other is false.
        if ((dirtyFlags & 0x6444L) != 0) {

                announcementHiddenNotClean = (modelAnnouncementHidden) ? modelNotCleanScreen : false;
                announcementShownNotClean = (modelShowAnnouncementGet) ? modelNotCleanScreen : false;
                if((dirtyFlags & 0x6444L) != 0) {
                    if(announcementHiddenNotClean) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                if((dirtyFlags & 0x6444L) != 0) {
                    if(announcementShownNotClean) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
        }
        if ((dirtyFlags & 0x6450L) != 0) {

                // A shown card counts only while the screen is not clean.
                showCardNotClean = (modelShowCardGet) ? modelNotCleanScreen : false;
                if((dirtyFlags & 0x6450L) != 0) {
                    if(showCardNotClean) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
        }
        if ((dirtyFlags & 0x6440L) != 0) {

                // Living counts only while the screen is not clean.
                livingNotClean = (modelStateLiving) ? modelNotCleanScreen : false;
                if((dirtyFlags & 0x6440L) != 0) {
                    if(livingNotClean) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
        }
        if ((dirtyFlags & 0x6840L) != 0) {

                // Example: isLoading true shows loadingImage whatever the state. With isLoading
                // false, it shows only in state DEFAULT.
                loadingVisible = (modelIsLoadingGet) ? true : modelStateDefault;
        }
        if ((dirtyFlags & 0x6040L) != 0) {

                // rtmpViewParent shows while LIVING or DEFAULT and hides for NOT_START or
                // LIVE_OVER.
                rtmpViewVisible = (modelStateLiving) ? true : modelStateDefault;
        }
        // 0x1404100000 gathers the true arms of announcementHiddenNotClean,
        // announcementShownNotClean, showCardNotClean and livingNotClean. Each of them next
        // combines with modelStateNotLiveOver, so the state is fetched when any of them holds.
        if ((dirtyFlags & 0x1404100000L) != 0) {

                if (model != null) {
                    // read model.state
                    modelState = model.getState();
                }
                updateRegistration(6, modelState);


                if (modelState != null) {
                    // read model.state.get()
                    modelStateGet = modelState.get();
                }
                modelStateNotLiveOver = modelStateGet != com.galtabex.live.rtmp.room.RtmpLiveState.LiveState.LIVE_OVER;
        }
        // 0x10000 means auto mode is off with new messages, so cleanScreen is now needed for
        // newMessageNotClean.
        if ((dirtyFlags & 0x10000L) != 0) {

                if (model != null) {
                    // read model.cleanScreen
                    modelCleanScreen = model.getCleanScreen();
                }
                updateRegistration(10, modelCleanScreen);


                if (modelCleanScreen != null) {
                    // read model.cleanScreen.get()
                    modelCleanScreenGet = modelCleanScreen.get();
                }
                modelNotCleanScreen = !modelCleanScreenGet;
                if((dirtyFlags & 0x6440L) != 0) {
                    if(modelNotCleanScreen) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
        }
        // Has to follow the cleanScreen read above, because that read supplies modelNotCleanScreen
        // for this step.
        if ((dirtyFlags & 0x6560L) != 0) {

                newMessageNotClean = (autoModeOffHasNewMessage) ? modelNotCleanScreen : false;
                if((dirtyFlags & 0x6560L) != 0) {
                    if(newMessageNotClean) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
        }
        if ((dirtyFlags & 0x6440L) != 0) {

                // Example: LIVING with cleanScreen false gives true; any other state, or a clean
                // screen, hides openWinning.
                openWinningVisible = (livingNotClean) ? modelStateNotLiveOver : false;
        }
        if ((dirtyFlags & 0x6450L) != 0) {

                // The card shows only when showCard is set, the screen is not clean and the live
                // has not ended.
                cardVisible = (showCardNotClean) ? modelStateNotLiveOver : false;
        }
        if ((dirtyFlags & 0x6444L) != 0) {

                announcementPanelVisible = (announcementShownNotClean) ? modelStateNotLiveOver : false;
                // Since hidden and shown are opposites, at most one of announcementOpen and the
                // panel can be visible at a time.
                announcementOpenVisible = (announcementHiddenNotClean) ? modelStateNotLiveOver : false;
        }
        // 0x10000000 (screen not clean) or 0x40000 (newMessageNotClean true) requires
        // modelStateNotLiveOver. The 0x40000 bit is set just above, so this read must come after
        // that step.
        if ((dirtyFlags & 0x10040000L) != 0) {

                if (model != null) {
                    // read model.state
                    modelState = model.getState();
                }
                updateRegistration(6, modelState);


                if (modelState != null) {
                    // read model.state.get()
                    modelStateGet = modelState.get();
                }
                modelStateNotLiveOver = modelStateGet != com.galtabex.live.rtmp.room.RtmpLiveState.LiveState.LIVE_OVER;
        }
        if ((dirtyFlags & 0x6560L) != 0) {

                // Example: auto mode off, 3 new messages, cleanScreen false and state LIVING give
                // true. A count of 0 or auto mode on hides the flag.
                newMessageFlagVisible = (newMessageNotClean) ? modelStateNotLiveOver : false;
        }
        if ((dirtyFlags & 0x6440L) != 0) {

                // bottomView and discussListView share this value, so they show and hide together.
                notCleanNotLiveOver = (modelNotCleanScreen) ? modelStateNotLiveOver : false;
        }
        // Each view write is guarded by the same mask as the value it uses, so a view is touched
        // only when one of its inputs may have changed.
        if ((dirtyFlags & 0x6080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.announcementContent, modelAnnouncementContentGet);
        }
        if ((dirtyFlags & 0x6444L) != 0) {

            // Visibility goes through the project's visible adapter with the boolean computed
            // above.
            BindingAdapter.visible(this.announcementOpen, announcementOpenVisible);
            BindingAdapter.visible(this.mboundView10, announcementPanelVisible);
        }
        if ((dirtyFlags & 0x6440L) != 0) {

            // The bottom bar and the discussion list hide on a clean screen or once the live is
            // over.
            BindingAdapter.visible(this.bottomView, notCleanNotLiveOver);
            BindingAdapter.visible(this.discussListView, notCleanNotLiveOver);
            BindingAdapter.visible(this.openWinning, openWinningVisible);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            // A null card leaves name and type null, which clears both texts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardCourseName, modelCardName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardCourseType, modelCardFirstClassTxt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardIndex, modelCardIndexString);
        }
        if ((dirtyFlags & 0x6450L) != 0) {

            BindingAdapter.visible(this.cardParent, cardVisible);
            BindingAdapter.visible(this.mboundView19, cardVisible);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.className, modelClassNameGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            // A NOT_START state shows liveNotStart. LIVE_OVER shows liveOverView and hides the
            // title, the custom H5 container and the winning web view.
            BindingAdapter.visible(this.customH5Container, modelStateNotLiveOver);
            BindingAdapter.visible(this.liveNotStart, modelStateNotStart);
            BindingAdapter.visible(this.liveOverView, modelStateLiveOver);
            BindingAdapter.visible(this.rtmpViewParent, rtmpViewVisible);
            BindingAdapter.visible(this.titleParent, modelStateNotLiveOver);
            BindingAdapter.visible(this.winningWebView, modelStateNotLiveOver);
        }
        if ((dirtyFlags & 0x6840L) != 0) {

            BindingAdapter.visible(this.loadingImage, loadingVisible);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            // The text updates on its own mask, so a new message changes the text even while the
            // flag stays hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newMessageFlag, modelNewMessageGet);
        }
        if ((dirtyFlags & 0x6560L) != 0) {

            // Shown only under the four conditions combined above: auto mode off, new messages,
            // screen not clean and live not over.
            BindingAdapter.visible(this.newMessageFlag, newMessageFlagVisible);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            // openDetail depends only on hasAnnouncementDetail; clean-screen mode and the live
            // state do not affect it.
            BindingAdapter.visible(this.openDetail, modelHasAnnouncementDetailGet);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            // Refreshed only when userCountStr, the model or a full invalidation changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userCount, modelUserCountStrGet);
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.hasAnnouncementDetail
        flag 1 (0x2L): model.className
        flag 2 (0x4L): model.showAnnouncement
        flag 3 (0x8L): model.card
        flag 4 (0x10L): model.showCard
        flag 5 (0x20L): model.isAutoMode
        flag 6 (0x40L): model.state
        flag 7 (0x80L): model.announcementContent
        flag 8 (0x100L): model.newMessageCount
        flag 9 (0x200L): model.newMessage
        flag 10 (0x400L): model.cleanScreen
        flag 11 (0x800L): model.isLoading
        flag 12 (0x1000L): model.userCountStr
        flag 13 (0x2000L): model
        flag 14 (0x4000L): null
    flag mapping end*/
}
