/*
 * Binds a player screen layout to a PlayViewModel. The constructor maps the inflated views into
 * slots, and executeBindings turns nineteen observable flags and strings of the model into view
 * visibility and text. Each observable has a local id from 0 to 18 and a matching dirty bit 1 <<
 * id, which its change handler sets; setModel sets 0x80000 and invalidateAll sets 0x100000. These
 * bits live in mDirtyFlags, guarded by synchronized (this), until requestRebind leads to
 * executeBindings, which takes a snapshot and clears them. That pass reads only the observables a
 * changed output depends on, records in high bits of its local copy which side of each conditional
 * was taken, and pushes each result through BindingAdapter.visible or a setText call.
 */
package com.galtabex.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.galtabex.live.BR;
import com.galtabex.live.BindingAdapter;
import com.galtabex.live.R;
import com.galtabex.live.hlsmp4.HlsAndMp4VideoView;
import com.galtabex.live.main.presenter.PlayViewModel;
import com.galtabex.live.main.ui.widget.DrawView;
import com.galtabex.live.main.ui.widget.LivePdfView;
import com.galtabex.live.main.ui.widget.NewPdfView;
import com.galtabex.live.main.ui.widget.PdfParent;
import com.galtabex.live.main.ui.widget.StatisticalParent;
import com.galtabex.live.main.ui.widget.YUVView;

/**
 * Holds the views and the dirty-bit bookkeeping; mDirtyFlags starts as all ones, but the
 * constructor's invalidateAll replaces that with 0x100000 before the first pass.
 */
public class LayoutPlayerBindingImpl extends LayoutPlayerBinding {

    /**
     * No layouts are included in this one, so mapBindings gets no include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots 23 to 34; these views carry an id but no expression,
     * and mapBindings places each one at the slot given here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 0 to 22 are not listed because mapBindings finds those views by their binding
        // tags; the twelve ids below fill the remaining slots, which is why the array size passed
        // to mapBindings is 35.
        sViewsWithIds.put(R.id.play_parent, 23);
        sViewsWithIds.put(R.id.draw_view, 24);
        sViewsWithIds.put(R.id.finish_play, 25);
        sViewsWithIds.put(R.id.loading_text, 26);
        sViewsWithIds.put(R.id.loading_progressbar, 27);
        sViewsWithIds.put(R.id.error_text, 28);
        sViewsWithIds.put(R.id.error_btn, 29);
        sViewsWithIds.put(R.id.buffer_anim, 30);
        sViewsWithIds.put(R.id.closeAnwserPanel, 31);
        sViewsWithIds.put(R.id.answer_list, 32);
        sViewsWithIds.put(R.id.answer_commit, 33);
        sViewsWithIds.put(R.id.all_server, 34);
    }

    // views
    private final LinearLayout mboundView11;
    /**
     * Each mboundViewN is the view in slot N of the mapped array; none of them is in sViewsWithIds
     * or passed to the base class, so executeBindings reaches them only through these fields.
     */
    private final LinearLayout mboundView12;
    private final LinearLayout mboundView13;
    private final FrameLayout mboundView14;
    private final FrameLayout mboundView15;
    private final ImageView mboundView16;
    private final ImageView mboundView17;
    private final LinearLayout mboundView18;
    private final FrameLayout mboundView19;
    private final ImageView mboundView20;
    private final TextView mboundView21;
    private final FrameLayout mboundView5;
    private final TextView mboundView6;
    private final FrameLayout mboundView8;

    /**
     * Used with an inflated root: mapBindings walks the view tree once and fills a 35-slot array,
     * which the private constructor then unpacks.
     */
    public LayoutPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 35 is one past the highest slot read below (34, all_server), so every index used in the
        // casts stays inside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    /**
     * Unpacks the mapped array: views with public fields go to the base class in its parameter
     * order, the rest into the mboundView fields.
     */
    private LayoutPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of local observable ids, 0 to 18, used by onFieldChange and
        // updateRegistration; each cast must match the layout's view type and the base
        // constructor's parameter position, or a ClassCastException or a swapped field follows.
        super(bindingComponent, root, 19
                , (StatisticalParent) bindings[34]
                , (TextView) bindings[33]
                , (RecyclerView) bindings[32]
                , (ImageView) bindings[30]
                , (FrameLayout) bindings[31]
                , (DrawView) bindings[24]
                , (TextView) bindings[29]
                , (TextView) bindings[28]
                , (LinearLayout) bindings[10]
                , (FrameLayout) bindings[25]
                , (HlsAndMp4VideoView) bindings[7]
                , (FrameLayout) bindings[9]
                , (ProgressBar) bindings[27]
                , (TextView) bindings[26]
                , (PdfParent) bindings[1]
                , (LivePdfView) bindings[2]
                , (NewPdfView) bindings[3]
                , (RelativeLayout) bindings[23]
                , (FrameLayout) bindings[0]
                , (RelativeLayout) bindings[22]
                , (YUVView) bindings[4]
        );
        // Clearing the tag removes the marker mapBindings used to locate each expression-bound
        // view, so the view's tag is null afterwards.
        this.eventInfoList.setTag(null);
        this.hlsMp4View.setTag(null);
        this.loading.setTag(null);
        // Each private view is cast from its own slot and its tag cleared the same way; the slot
        // number is the suffix of the field name.
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (FrameLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (FrameLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (ImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (FrameLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView5 = (FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.pdfParent.setTag(null);
        this.pdfView.setTag(null);
        this.pdfViewNew.setTag(null);
        this.playerRoot.setTag(null);
        this.serverPanel.setTag(null);
        this.surfaceView.setTag(null);
        // Tags the root with this binding so the library can get from the root view back to the
        // binding object.
        setRootTag(root);
        // Runs last so that the first executeBindings pass sees bit 0x100000 and computes every
        // output, even before any model is set.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the pending bits with 0x100000; since every output mask below
     * includes that bit, the next pass recomputes all views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100000L;
        }
        // Schedules the pass; the bits alone change nothing until executeBindings runs.
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is still set, including the all-ones start value
     * of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.model; any other id returns false and leaves the binding unchanged, and a
     * value that is not a PlayViewModel throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((PlayViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model, marks bit 0x80000, which every output mask includes, and schedules a full
     * rebind; a null model makes the next pass fetch no observables, so raw values fall back to
     * false and null.
     */
    @Override
    public void setModel(PlayViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x80000L;
        }
        // Notifies observers of the binding object itself that its model property changed; this is
        // separate from the view update scheduled next.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Called by the library when a registered observable changes; localFieldId is the id given to
     * updateRegistration in executeBindings, and returning true requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case id must match both the updateRegistration id and the handler's bit 1 << id;
        // for example id 12 goes to onChangeModelMute, which sets 0x1000.
        switch (localFieldId) {
            case 0:
                return onChangeModelShowVideo((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeModelUseOldPdf((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeModelClassName((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeModelFlagText((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeModelPause((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeModelShowError((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeModelShowBuffering((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeModelShowAnswer((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeModelIsOriginVideo((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeModelHasPPT((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeModelShowPPTLoading((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeModelIsLogin((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeModelMute((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeModelShowServers((ObservableBoolean) object, fieldId);
            case 14:
                return onChangeModelShowTeacherOffline((ObservableBoolean) object, fieldId);
            case 15:
                return onChangeModelShowReplay((ObservableBoolean) object, fieldId);
            case 16:
                return onChangeModelTeacherOnline((ObservableBoolean) object, fieldId);
            case 17:
                return onChangeModelHideAnswerPanel((ObservableBoolean) object, fieldId);
            case 18:
                return onChangeModelShowLiveOver((ObservableBoolean) object, fieldId);
        }
        // Ids outside 0 to 18 are ignored and cause no rebind.
        return false;
    }

    /**
     * Sets bit 0x1 only for BR._all, the field id ObservableBoolean and ObservableField report
     * when set; any other field id returns false. Bit 0x1 reaches pdfParent, surfaceView and
     * mboundView5.
     */
    private boolean onChangeModelShowVideo(ObservableBoolean ModelShowVideo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 reaches only pdfView and pdfViewNew.
     */
    private boolean onChangeModelUseOldPdf(ObservableBoolean ModelUseOldPdf, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 reaches only the text of mboundView6.
     */
    private boolean onChangeModelClassName(ObservableField<String> ModelClassName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 reaches only the text of mboundView21.
     */
    private boolean onChangeModelFlagText(ObservableField<String> ModelFlagText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 reaches loading and mboundView11 through the pptLoadingOrNoLogin chain.
     */
    private boolean onChangeModelPause(ObservableBoolean ModelPause, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 reaches mboundView13 directly and eventInfoList, mboundView14, mboundView15,
     * loading and mboundView11 as an operand.
     */
    private boolean onChangeModelShowError(ObservableBoolean ModelShowError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 reaches only mboundView14, as the first operand of its chain.
     */
    private boolean onChangeModelShowBuffering(ObservableBoolean ModelShowBuffering, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 reaches only mboundView15.
     */
    private boolean onChangeModelShowAnswer(ObservableBoolean ModelShowAnswer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 reaches hlsMp4View, pdfParent, surfaceView and mboundView5.
     */
    private boolean onChangeModelIsOriginVideo(ObservableBoolean ModelIsOriginVideo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 reaches only mboundView5.
     */
    private boolean onChangeModelHasPPT(ObservableBoolean ModelHasPPT, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 reaches loading, mboundView11 and mboundView14.
     */
    private boolean onChangeModelShowPPTLoading(ObservableBoolean ModelShowPPTLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 reaches eventInfoList, mboundView15, mboundView5, loading and mboundView11.
     */
    private boolean onChangeModelIsLogin(ObservableBoolean ModelIsLogin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000 reaches mboundView14, mboundView19 and mboundView20.
     */
    private boolean onChangeModelMute(ObservableBoolean ModelMute, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 reaches only serverPanel.
     */
    private boolean onChangeModelShowServers(ObservableBoolean ModelShowServers, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 reaches only mboundView19, and is read only when mute is false.
     */
    private boolean onChangeModelShowTeacherOffline(ObservableBoolean ModelShowTeacherOffline, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000 reaches only mboundView8.
     */
    private boolean onChangeModelShowReplay(ObservableBoolean ModelShowReplay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10000 reaches only mboundView14.
     */
    private boolean onChangeModelTeacherOnline(ObservableBoolean ModelTeacherOnline, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20000 reaches mboundView16, mboundView17 and mboundView18.
     */
    private boolean onChangeModelHideAnswerPanel(ObservableBoolean ModelHideAnswerPanel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40000 reaches mboundView12 directly and loading, mboundView11 and mboundView14 as an
     * operand.
     */
    private boolean onChangeModelShowLiveOver(ObservableBoolean ModelShowLiveOver, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Recomputes the outputs whose masks meet the pending bits and applies them to the views; this
     * is the only method that consumes the dirty bits.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen under the same lock, so a change that arrives while views
            // are being updated sets a fresh bit and is handled by a later pass instead of being
            // erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local; with null, every observable below stays null and
        // each raw value keeps its false or null default.
        PlayViewModel model = mModel;
        // Observable holders start null and are filled only in the blocks that need them;
        // updateRegistration receives whatever was fetched, null included.
        ObservableBoolean modelShowVideo = null;
        ObservableBoolean modelUseOldPdf = null;
        ObservableField<String> modelClassName = null;
        ObservableField<String> modelFlagText = null;
        ObservableBoolean modelPause = null;
        ObservableBoolean modelShowError = null;
        ObservableBoolean modelShowBuffering = null;
        ObservableBoolean modelShowAnswer = null;
        ObservableBoolean modelIsOriginVideo = null;
        ObservableBoolean modelHasPPT = null;
        ObservableBoolean modelShowPPTLoading = null;
        ObservableBoolean modelIsLogin = null;
        ObservableBoolean modelMute = null;
        ObservableBoolean modelShowServers = null;
        ObservableBoolean modelShowTeacherOffline = null;
        ObservableBoolean modelShowReplay = null;
        ObservableBoolean modelTeacherOnline = null;
        ObservableBoolean modelHideAnswerPanel = null;
        ObservableBoolean modelShowLiveOver = null;
        // Raw values keep these defaults when their block does not run; outputs are applied only
        // under their own masks.
        boolean modelShowVideoGet = false;
        boolean modelUseOldPdfGet = false;
        String modelClassNameGet = null;
        String modelFlagTextGet = null;
        boolean modelPauseGet = false;
        boolean modelShowErrorGet = false;
        boolean modelShowBufferingGet = false;
        boolean modelShowAnswerGet = false;
        boolean modelIsOriginVideoGet = false;
        boolean modelHasPPTGet = false;
        boolean modelShowPPTLoadingGet = false;
        boolean modelIsLoginGet = false;
        boolean modelMuteGet = false;
        boolean modelShowServersGet = false;
        boolean modelShowTeacherOfflineGet = false;
        boolean modelShowReplayGet = false;
        boolean modelTeacherOnlineGet = false;
        boolean modelHideAnswerPanelGet = false;
        boolean modelShowLiveOverGet = false;
        // Negated and combined values hold the parts of each visibility expression; their names
        // list the operands, joined by and unless the name says Or.
        boolean showVideoNegated = false;
        boolean useOldPdfNegated = false;
        boolean pauseNegated = false;
        boolean showErrorNegated = false;
        boolean originVideoNegated = false;
        boolean hasPPTNegated = false;
        boolean pptLoadingNegated = false;
        boolean loginNegated = false;
        boolean muteNegated = false;
        boolean hideAnswerPanelNegated = false;
        boolean liveOverNegated = false;
        boolean pdfParentVisible = false;
        boolean surfaceViewVisible = false;
        boolean answerNoError = false;
        boolean answerNoErrorLogin = false;
        boolean bufferingPpt = false;
        boolean bufferingPptLiveOver = false;
        boolean bufferingPptLiveOverTeacher = false;
        boolean bufferingPptLiveOverTeacherMute = false;
        boolean bufferingPptLiveOverTeacherMuteError = false;
        boolean noPptNoVideo = false;
        boolean noPptNoVideoLogin = false;
        boolean noPptNoVideoLoginNoOrigin = false;
        boolean pptLoadingOrNoLogin = false;
        boolean pptLoadingOrNoLoginNoPause = false;
        boolean pptLoadingOrNoLoginNoError = false;
        boolean pptLoadingOrNoLoginNoErrorNoPause = false;
        boolean pptLoadingOrNoLoginNoErrorNoPauseNoLiveOver = false;
        boolean noPauseOrLiveOver = false;
        boolean noPauseOrLiveOverOrError = false;
        boolean noLoginNoError = false;
        boolean muteOrTeacherOffline = false;

        // the generated code resolves values in several passes, using the high dirty bits
        // to remember which branches of conditional expressions still need their operands
        if ((dirtyFlags & 0x1fffffL) != 0) {
            // First pass: each observable whose mask meets the pending bits is fetched, registered
            // under its id and read; each mask includes 0x180000, so a new model or invalidateAll
            // reaches every block. This mask also holds isOriginVideo's 0x100 because pdfParent
            // and surfaceView need both values.
            if ((dirtyFlags & 0x180101L) != 0) {
                if ((model) != null) {
                    modelShowVideo = model.getShowVideo();
                }
                // Registration runs even when the fetched observable is null, so the listener for
                // id 0 follows the current model's observable.
                updateRegistration(0, modelShowVideo);
                if (modelShowVideo != null) {
                    // read model.showVideo.get()
                    modelShowVideoGet = modelShowVideo.get();
                }
                // Markers 0x4000000000000000 (showVideo true) and 0x2000000000000000 (false) exist
                // only in this local copy; bits above 20 are never written back to mDirtyFlags.
                if ((dirtyFlags & 0x180101L) != 0) {
                    if (modelShowVideoGet) {
                        dirtyFlags |= 0x4000000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000000L;
                    }
                }
                // read !model.showVideo.get()
                showVideoNegated = !modelShowVideoGet;
                // 0x10000000 marks showVideo false and 0x8000000 marks it true; the isOriginVideo
                // read further down runs on 0x10000000 or on the true marker, since pdfParent and
                // surfaceView each need it.
                if ((dirtyFlags & 0x180101L) != 0) {
                    if (showVideoNegated) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
            }
            // useOldPdf feeds only pdfView and pdfViewNew, so it sets no marker.
            if ((dirtyFlags & 0x180002L) != 0) {
                if ((model) != null) {
                    modelUseOldPdf = model.getUseOldPdf();
                }
                updateRegistration(1, modelUseOldPdf);
                if (modelUseOldPdf != null) {
                    // read model.useOldPdf.get()
                    modelUseOldPdfGet = modelUseOldPdf.get();
                }
                // read !model.useOldPdf.get()
                useOldPdfNegated = !modelUseOldPdfGet;
            }
            // className and flagText are shown as they are; an unset field or a missing model
            // gives null, which reaches setText unchanged.
            if ((dirtyFlags & 0x180004L) != 0) {
                if ((model) != null) {
                    modelClassName = model.getClassName();
                }
                updateRegistration(2, modelClassName);
                if (modelClassName != null) {
                    // read model.className.get()
                    modelClassNameGet = modelClassName.get();
                }
            }
            if ((dirtyFlags & 0x180008L) != 0) {
                if ((model) != null) {
                    modelFlagText = model.getFlagText();
                }
                updateRegistration(3, modelFlagText);
                if (modelFlagText != null) {
                    // read model.flagText.get()
                    modelFlagTextGet = modelFlagText.get();
                }
            }
            // Read here for mboundView13 and for changes to showError itself; the combined outputs
            // read it again under their own branch markers.
            if ((dirtyFlags & 0x180020L) != 0) {
                if ((model) != null) {
                    modelShowError = model.getShowError();
                }
                updateRegistration(5, modelShowError);
                if (modelShowError != null) {
                    // read model.showError.get()
                    modelShowErrorGet = modelShowError.get();
                }
            }
            // The mask covers every input of mboundView14, so a change to any of them reads
            // showBuffering again; 0x4000000000 marks true and leads to the read of
            // showPPTLoading.
            if ((dirtyFlags & 0x1d1460L) != 0) {
                if ((model) != null) {
                    modelShowBuffering = model.getShowBuffering();
                }
                updateRegistration(6, modelShowBuffering);
                if (modelShowBuffering != null) {
                    // read model.showBuffering.get()
                    modelShowBufferingGet = modelShowBuffering.get();
                }
                if ((dirtyFlags & 0x1d1460L) != 0) {
                    if (modelShowBufferingGet) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
            }
            // Marker 0x4000000 (showAnswer true) leads to the later read of showError; when
            // showAnswer is false, mboundView15 does not need showError.
            if ((dirtyFlags & 0x1808a0L) != 0) {
                if ((model) != null) {
                    modelShowAnswer = model.getShowAnswer();
                }
                updateRegistration(7, modelShowAnswer);
                if (modelShowAnswer != null) {
                    // read model.showAnswer.get()
                    modelShowAnswerGet = modelShowAnswer.get();
                }
                if ((dirtyFlags & 0x1808a0L) != 0) {
                    if (modelShowAnswerGet) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            }
            // Read here for hlsMp4View; pdfParent, surfaceView and mboundView5 get isOriginVideo
            // again through their own marker blocks.
            if ((dirtyFlags & 0x180100L) != 0) {
                if ((model) != null) {
                    modelIsOriginVideo = model.isOriginVideo();
                }
                updateRegistration(8, modelIsOriginVideo);
                if (modelIsOriginVideo != null) {
                    // read model.isOriginVideo.get()
                    modelIsOriginVideoGet = modelIsOriginVideo.get();
                }
            }
            // The mask matches mboundView5's inputs; marker 0x400000000000000 (hasPPT false) makes
            // showVideo be read for the second operand.
            if ((dirtyFlags & 0x180b01L) != 0) {
                if ((model) != null) {
                    modelHasPPT = model.getHasPPT();
                }
                updateRegistration(9, modelHasPPT);
                if (modelHasPPT != null) {
                    // read model.hasPPT.get()
                    modelHasPPTGet = modelHasPPT.get();
                }
                // read !model.hasPPT.get()
                hasPPTNegated = !modelHasPPTGet;
                if ((dirtyFlags & 0x180b01L) != 0) {
                    if (hasPPTNegated) {
                        dirtyFlags |= 0x400000000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000000L;
                    }
                }
            }
            // 0x1000000000000000 marks showPPTLoading true and 0x800000000000000 false; the false
            // marker leads to reading isLogin, because only then does !isLogin decide
            // pptLoadingOrNoLogin.
            if ((dirtyFlags & 0x1c0c30L) != 0) {
                if ((model) != null) {
                    modelShowPPTLoading = model.getShowPPTLoading();
                }
                updateRegistration(10, modelShowPPTLoading);
                if (modelShowPPTLoading != null) {
                    // read model.showPPTLoading.get()
                    modelShowPPTLoadingGet = modelShowPPTLoading.get();
                }
                if ((dirtyFlags & 0x1c0c30L) != 0) {
                    if (modelShowPPTLoadingGet) {
                        dirtyFlags |= 0x1000000000000000L;
                    } else {
                        dirtyFlags |= 0x800000000000000L;
                    }
                }
            }
            // 0x40000000 marks not logged in, which leads to a read of showError for
            // eventInfoList; 0x20000000 marks logged in.
            if ((dirtyFlags & 0x180820L) != 0) {
                if ((model) != null) {
                    modelIsLogin = model.isLogin();
                }
                updateRegistration(11, modelIsLogin);
                if (modelIsLogin != null) {
                    // read model.isLogin.get()
                    modelIsLoginGet = modelIsLogin.get();
                }
                // read !model.isLogin.get()
                loginNegated = !modelIsLoginGet;
                if ((dirtyFlags & 0x180820L) != 0) {
                    if (loginNegated) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            }
            // Marker 0x800000000 (mute false) leads to the read of showTeacherOffline; when mute
            // is true, mboundView19's value is true regardless, so that read is skipped.
            if ((dirtyFlags & 0x185000L) != 0) {
                if ((model) != null) {
                    modelMute = model.getMute();
                }
                updateRegistration(12, modelMute);
                if (modelMute != null) {
                    // read model.mute.get()
                    modelMuteGet = modelMute.get();
                }
                if ((dirtyFlags & 0x185000L) != 0) {
                    if (modelMuteGet) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x182000L) != 0) {
                if ((model) != null) {
                    modelShowServers = model.getShowServers();
                }
                updateRegistration(13, modelShowServers);
                if (modelShowServers != null) {
                    // read model.showServers.get()
                    modelShowServersGet = modelShowServers.get();
                }
            }
            if ((dirtyFlags & 0x188000L) != 0) {
                if ((model) != null) {
                    modelShowReplay = model.getShowReplay();
                }
                updateRegistration(15, modelShowReplay);
                if (modelShowReplay != null) {
                    // read model.showReplay.get()
                    modelShowReplayGet = modelShowReplay.get();
                }
            }
            // hideAnswerPanel's value and its negation are both final here; the three answer-panel
            // views need nothing else.
            if ((dirtyFlags & 0x1a0000L) != 0) {
                if ((model) != null) {
                    modelHideAnswerPanel = model.getHideAnswerPanel();
                }
                updateRegistration(17, modelHideAnswerPanel);
                if (modelHideAnswerPanel != null) {
                    // read model.hideAnswerPanel.get()
                    modelHideAnswerPanelGet = modelHideAnswerPanel.get();
                }
                // read !model.hideAnswerPanel.get()
                hideAnswerPanelNegated = !modelHideAnswerPanelGet;
            }
            // Read directly for mboundView12; the loading and buffering chains read it again only
            // on the branches that need it.
            if ((dirtyFlags & 0x1c0000L) != 0) {
                if ((model) != null) {
                    modelShowLiveOver = model.getShowLiveOver();
                }
                updateRegistration(18, modelShowLiveOver);
                if (modelShowLiveOver != null) {
                    // read model.showLiveOver.get()
                    modelShowLiveOverGet = modelShowLiveOver.get();
                }
            }
        }
        // Runs when hasPPT is false, since showVideo is then the second operand of noPptNoVideo.
        // Example: only hasPPT changes (bit 0x200); the first showVideo block is skipped because
        // 0x180101 lacks 0x200, so this block supplies the value.
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            if ((model) != null) {
                modelShowVideo = model.getShowVideo();
            }
            updateRegistration(0, modelShowVideo);
            if (modelShowVideo != null) {
                // read model.showVideo.get()
                modelShowVideoGet = modelShowVideo.get();
            }
            if ((dirtyFlags & 0x180101L) != 0) {
                if (modelShowVideoGet) {
                    dirtyFlags |= 0x4000000000000000L;
                } else {
                    dirtyFlags |= 0x2000000000000000L;
                }
            }
            // read !model.showVideo.get()
            showVideoNegated = !modelShowVideoGet;
            if ((dirtyFlags & 0x180101L) != 0) {
                if (showVideoNegated) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
        }
        // Runs when showAnswer is true. Example: only showAnswer changes to true (bit 0x80);
        // showError's first block is skipped because 0x180020 lacks 0x80, so showError is read and
        // negated here.
        if ((dirtyFlags & 0x4000000L) != 0) {
            if ((model) != null) {
                modelShowError = model.getShowError();
            }
            updateRegistration(5, modelShowError);
            if (modelShowError != null) {
                // read model.showError.get()
                modelShowErrorGet = modelShowError.get();
            }
            // read !model.showError.get()
            showErrorNegated = !modelShowErrorGet;
        }
        // Runs when showBuffering is true; showPPTLoading is then read and negated for
        // bufferingPpt, and its markers are set for the loading chain as well.
        if ((dirtyFlags & 0x4000000000L) != 0) {
            if ((model) != null) {
                modelShowPPTLoading = model.getShowPPTLoading();
            }
            updateRegistration(10, modelShowPPTLoading);
            if (modelShowPPTLoading != null) {
                // read model.showPPTLoading.get()
                modelShowPPTLoadingGet = modelShowPPTLoading.get();
            }
            if ((dirtyFlags & 0x1c0c30L) != 0) {
                if (modelShowPPTLoadingGet) {
                    dirtyFlags |= 0x1000000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000000L;
                }
            }
            // read !model.showPPTLoading.get()
            pptLoadingNegated = !modelShowPPTLoadingGet;
        }
        // answerNoError is showAnswer && !showError; its true marker 0x4000000000000 leads to the
        // isLogin read.
        if ((dirtyFlags & 0x1808a0L) != 0) {
            // read model.showAnswer.get() ? !model.showError.get() : false
            answerNoError = modelShowAnswerGet ? showErrorNegated : false;
            if ((dirtyFlags & 0x1808a0L) != 0) {
                if (answerNoError) {
                    dirtyFlags |= 0x4000000000000L;
                } else {
                    dirtyFlags |= 0x2000000000000L;
                }
            }
        }
        // bufferingPpt is showBuffering && !showPPTLoading; true sets 0x400000000000, which leads
        // to the showLiveOver read.
        if ((dirtyFlags & 0x1d1460L) != 0) {
            // read model.showBuffering.get() ? !model.showPPTLoading.get() : false
            bufferingPpt = modelShowBufferingGet ? pptLoadingNegated : false;
            if ((dirtyFlags & 0x1d1460L) != 0) {
                if (bufferingPpt) {
                    dirtyFlags |= 0x400000000000L;
                } else {
                    dirtyFlags |= 0x200000000000L;
                }
            }
        }
        // noPptNoVideo is !hasPPT && !showVideo; true sets 0x10000000000, one of the markers that
        // lead to reading isLogin.
        if ((dirtyFlags & 0x180b01L) != 0) {
            // read !model.hasPPT.get() ? !model.showVideo.get() : false
            noPptNoVideo = hasPPTNegated ? showVideoNegated : false;
            if ((dirtyFlags & 0x180b01L) != 0) {
                if (noPptNoVideo) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
        }
        // Either showVideo marker leads here, so isOriginVideo is available for whichever of
        // pdfParent and surfaceView can be visible.
        if ((dirtyFlags & 0x4000000010000000L) != 0) {
            if ((model) != null) {
                modelIsOriginVideo = model.isOriginVideo();
            }
            updateRegistration(8, modelIsOriginVideo);
            if (modelIsOriginVideo != null) {
                // read model.isOriginVideo.get()
                modelIsOriginVideoGet = modelIsOriginVideo.get();
            }
            // read !model.isOriginVideo.get()
            originVideoNegated = !modelIsOriginVideoGet;
        }
        // The mask holds three markers: showPPTLoading false, answerNoError true and noPptNoVideo
        // true; any of them makes isLogin be read, while the negation and its markers follow only
        // in the showPPTLoading case.
        if ((dirtyFlags & 0x804010000000000L) != 0) {
            if ((model) != null) {
                modelIsLogin = model.isLogin();
            }
            updateRegistration(11, modelIsLogin);
            if (modelIsLogin != null) {
                // read model.isLogin.get()
                modelIsLoginGet = modelIsLogin.get();
            }
            if ((dirtyFlags & 0x800000000000000L) != 0) {
                // read !model.isLogin.get()
                loginNegated = !modelIsLoginGet;
                if ((dirtyFlags & 0x180820L) != 0) {
                    if (loginNegated) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            }
        }
        // Runs when bufferingPpt is true, so !showLiveOver can extend the mboundView14 chain.
        if ((dirtyFlags & 0x400000000000L) != 0) {
            if ((model) != null) {
                modelShowLiveOver = model.getShowLiveOver();
            }
            updateRegistration(18, modelShowLiveOver);
            if (modelShowLiveOver != null) {
                // read model.showLiveOver.get()
                modelShowLiveOverGet = modelShowLiveOver.get();
            }
            // read !model.showLiveOver.get()
            liveOverNegated = !modelShowLiveOverGet;
        }
        // pdfParent gets !showVideo && !isOriginVideo and surfaceView gets showVideo &&
        // !isOriginVideo; with hlsMp4View taking isOriginVideo, each pair of values gives exactly
        // one of the three a true flag. Example: showVideo true, isOriginVideo false gives
        // surfaceView only.
        if ((dirtyFlags & 0x180101L) != 0) {
            // read !model.showVideo.get() ? !model.isOriginVideo.get() : false
            pdfParentVisible = showVideoNegated ? originVideoNegated : false;
            if (modelShowVideoGet) {
                // read model.showVideo.get() ? !model.isOriginVideo.get() : false
                surfaceViewVisible = originVideoNegated;
            } else {
                surfaceViewVisible = false;
            }
        }
        // noPptNoVideoLogin adds isLogin; its true marker 0x1000000000000 leads to the read of
        // isOriginVideo for mboundView5.
        if ((dirtyFlags & 0x180b01L) != 0) {
            // read noPptNoVideo ? model.isLogin.get() : false
            noPptNoVideoLogin = noPptNoVideo ? modelIsLoginGet : false;
            if ((dirtyFlags & 0x180b01L) != 0) {
                if (noPptNoVideoLogin) {
                    dirtyFlags |= 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000L;
                }
            }
        }
        // Adds !showLiveOver to the buffering chain; true sets 0x40000000000000, which leads to
        // the teacherOnline read.
        if ((dirtyFlags & 0x1d1460L) != 0) {
            // read bufferingPpt ? !model.showLiveOver.get() : false
            bufferingPptLiveOver = bufferingPpt ? liveOverNegated : false;
            if ((dirtyFlags & 0x1d1460L) != 0) {
                if (bufferingPptLiveOver) {
                    dirtyFlags |= 0x40000000000000L;
                } else {
                    dirtyFlags |= 0x20000000000000L;
                }
            }
        }
        // mboundView15's final value: showAnswer && !showError && isLogin.
        if ((dirtyFlags & 0x1808a0L) != 0) {
            if (answerNoError) {
                // read answerNoError ? model.isLogin.get() : false
                answerNoErrorLogin = modelIsLoginGet;
            } else {
                answerNoErrorLogin = false;
            }
        }
        // pptLoadingOrNoLogin is showPPTLoading || !isLogin. A true result sets 0x100000000 and
        // 0x10000000000000, which lead to reading pause and showError; a false result sets
        // 0x80000000 and 0x8000000000000, which no later block tests.
        if ((dirtyFlags & 0x1c0c30L) != 0) {
            // read model.showPPTLoading.get() ? true : !model.isLogin.get()
            pptLoadingOrNoLogin = modelShowPPTLoadingGet ? true : loginNegated;
            if ((dirtyFlags & 0x1c0c30L) != 0) {
                if (pptLoadingOrNoLogin) {
                    dirtyFlags = dirtyFlags | 0x100000000L | 0x10000000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x80000000L | 0x8000000000000L;
                }
            }
        }
        // Runs when pptLoadingOrNoLogin is true; pause is then needed for
        // pptLoadingOrNoLoginNoPause.
        if ((dirtyFlags & 0x100000000L) != 0) {
            if ((model) != null) {
                modelPause = model.getPause();
            }
            updateRegistration(4, modelPause);
            if (modelPause != null) {
                // read model.pause.get()
                modelPauseGet = modelPause.get();
            }
            // read !model.pause.get()
            pauseNegated = !modelPauseGet;
        }
        // Runs when pptLoadingOrNoLogin is true or the user is not logged in; both results that
        // follow need !showError.
        if ((dirtyFlags & 0x10000040000000L) != 0) {
            if ((model) != null) {
                modelShowError = model.getShowError();
            }
            updateRegistration(5, modelShowError);
            if (modelShowError != null) {
                // read model.showError.get()
                modelShowErrorGet = modelShowError.get();
            }
            // read !model.showError.get()
            showErrorNegated = !modelShowErrorGet;
        }
        // Runs when noPptNoVideoLogin is true, so isOriginVideo can complete mboundView5's
        // condition.
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            if ((model) != null) {
                modelIsOriginVideo = model.isOriginVideo();
            }
            updateRegistration(8, modelIsOriginVideo);
            if (modelIsOriginVideo != null) {
                // read model.isOriginVideo.get()
                modelIsOriginVideoGet = modelIsOriginVideo.get();
            }
            // read !model.isOriginVideo.get()
            originVideoNegated = !modelIsOriginVideoGet;
        }
        // Runs only when the buffering chain is still true after !showLiveOver; otherwise
        // teacherOnline is not read.
        if ((dirtyFlags & 0x40000000000000L) != 0) {
            if ((model) != null) {
                modelTeacherOnline = model.getTeacherOnline();
            }
            updateRegistration(16, modelTeacherOnline);
            if (modelTeacherOnline != null) {
                // read model.teacherOnline.get()
                modelTeacherOnlineGet = modelTeacherOnline.get();
            }
        }
        // eventInfoList's value: !isLogin && !showError. Example: isLogin false and showError
        // false give true; showError true gives false.
        if ((dirtyFlags & 0x180820L) != 0) {
            if (loginNegated) {
                // read !model.isLogin.get() ? !model.showError.get() : false
                noLoginNoError = showErrorNegated;
            } else {
                noLoginNoError = false;
            }
        }
        // Both results extend pptLoadingOrNoLogin. A false NoPause sets 0x20000000000, so
        // showLiveOver is read for noPauseOrLiveOver; a true NoError sets 0x400000000, so pause is
        // read for the next step.
        if ((dirtyFlags & 0x1c0c30L) != 0) {
            // read pptLoadingOrNoLogin ? !model.pause.get() : false
            pptLoadingOrNoLoginNoPause = pptLoadingOrNoLogin ? pauseNegated : false;
            // read pptLoadingOrNoLogin ? !model.showError.get() : false
            pptLoadingOrNoLoginNoError = pptLoadingOrNoLogin ? showErrorNegated : false;
            if ((dirtyFlags & 0x1c0c30L) != 0) {
                if (pptLoadingOrNoLoginNoPause) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
            if ((dirtyFlags & 0x1c0c30L) != 0) {
                if (pptLoadingOrNoLoginNoError) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        }
        // mboundView5's final value: !hasPPT && !showVideo && isLogin && !isOriginVideo.
        if ((dirtyFlags & 0x180b01L) != 0) {
            if (noPptNoVideoLogin) {
                // read noPptNoVideoLogin ? !model.isOriginVideo.get() : false
                noPptNoVideoLoginNoOrigin = originVideoNegated;
            } else {
                noPptNoVideoLoginNoOrigin = false;
            }
        }
        // Adds teacherOnline; true sets 0x400000, which leads to the mute read and its negation.
        if ((dirtyFlags & 0x1d1460L) != 0) {
            // read bufferingPptLiveOver ? model.teacherOnline.get() : false
            bufferingPptLiveOverTeacher = bufferingPptLiveOver ? modelTeacherOnlineGet : false;
            if ((dirtyFlags & 0x1d1460L) != 0) {
                if (bufferingPptLiveOverTeacher) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        }
        // Runs when pptLoadingOrNoLoginNoError is true; pause is needed for
        // pptLoadingOrNoLoginNoErrorNoPause.
        if ((dirtyFlags & 0x400000000L) != 0) {
            if ((model) != null) {
                modelPause = model.getPause();
            }
            updateRegistration(4, modelPause);
            if (modelPause != null) {
                // read model.pause.get()
                modelPauseGet = modelPause.get();
            }
            // read !model.pause.get()
            pauseNegated = !modelPauseGet;
        }
        // Runs when the buffering chain reaches teacherOnline true; mute's markers are set here
        // too, so the showTeacherOffline read can follow.
        if ((dirtyFlags & 0x400000L) != 0) {
            if ((model) != null) {
                modelMute = model.getMute();
            }
            updateRegistration(12, modelMute);
            if (modelMute != null) {
                // read model.mute.get()
                modelMuteGet = modelMute.get();
            }
            if ((dirtyFlags & 0x185000L) != 0) {
                if (modelMuteGet) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            // read !model.mute.get()
            muteNegated = !modelMuteGet;
        }
        // Runs when pptLoadingOrNoLoginNoPause is false, where noPauseOrLiveOver takes
        // showLiveOver's raw value.
        if ((dirtyFlags & 0x20000000000L) != 0) {
            if ((model) != null) {
                modelShowLiveOver = model.getShowLiveOver();
            }
            updateRegistration(18, modelShowLiveOver);
            if (modelShowLiveOver != null) {
                // read model.showLiveOver.get()
                modelShowLiveOverGet = modelShowLiveOver.get();
            }
        }
        // Adds !mute; true sets 0x1000000, which makes showError be read and negated for the last
        // operand.
        if ((dirtyFlags & 0x1d1460L) != 0) {
            if (bufferingPptLiveOverTeacher) {
                // read bufferingPptLiveOverTeacher ? !model.mute.get() : false
                bufferingPptLiveOverTeacherMute = muteNegated;
            } else {
                bufferingPptLiveOverTeacherMute = false;
            }
            if ((dirtyFlags & 0x1d1460L) != 0) {
                if (bufferingPptLiveOverTeacherMute) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
        }
        // pptLoadingOrNoLoginNoErrorNoPause is (showPPTLoading || !isLogin) && !showError &&
        // !pause; noPauseOrLiveOver is ((showPPTLoading || !isLogin) && !pause) || showLiveOver.
        // Marker 0x100000000000 leads to !showLiveOver for mboundView11, and 0x80000000000000
        // (noPauseOrLiveOver false) to the showError read for loading.
        if ((dirtyFlags & 0x1c0c30L) != 0) {
            // read pptLoadingOrNoLoginNoError ? !model.pause.get() : false
            pptLoadingOrNoLoginNoErrorNoPause = pptLoadingOrNoLoginNoError ? pauseNegated : false;
            // read pptLoadingOrNoLoginNoPause ? true : model.showLiveOver.get()
            noPauseOrLiveOver = pptLoadingOrNoLoginNoPause ? true : modelShowLiveOverGet;
            if ((dirtyFlags & 0x1c0c30L) != 0) {
                if (pptLoadingOrNoLoginNoErrorNoPause) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
            if ((dirtyFlags & 0x1c0c30L) != 0) {
                if (noPauseOrLiveOver) {
                    dirtyFlags |= 0x100000000000000L;
                } else {
                    dirtyFlags |= 0x80000000000000L;
                }
            }
        }
        // Reads showError when noPauseOrLiveOver is false, where loading takes the raw value, or
        // when the buffering chain reached !mute, where only the negation is used.
        if ((dirtyFlags & 0x80000001000000L) != 0) {
            if ((model) != null) {
                modelShowError = model.getShowError();
            }
            updateRegistration(5, modelShowError);
            if (modelShowError != null) {
                // read model.showError.get()
                modelShowErrorGet = modelShowError.get();
            }
            if ((dirtyFlags & 0x1000000L) != 0) {
                // read !model.showError.get()
                showErrorNegated = !modelShowErrorGet;
            }
        }
        // Runs when mute is false; mboundView19 then depends on showTeacherOffline.
        if ((dirtyFlags & 0x800000000L) != 0) {
            if ((model) != null) {
                modelShowTeacherOffline = model.getShowTeacherOffline();
            }
            updateRegistration(14, modelShowTeacherOffline);
            if (modelShowTeacherOffline != null) {
                // read model.showTeacherOffline.get()
                modelShowTeacherOfflineGet = modelShowTeacherOffline.get();
            }
        }
        // Runs when pptLoadingOrNoLoginNoErrorNoPause is true, supplying the last operand of
        // mboundView11's value.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            if ((model) != null) {
                modelShowLiveOver = model.getShowLiveOver();
            }
            updateRegistration(18, modelShowLiveOver);
            if (modelShowLiveOver != null) {
                // read model.showLiveOver.get()
                modelShowLiveOverGet = modelShowLiveOver.get();
            }
            // read !model.showLiveOver.get()
            liveOverNegated = !modelShowLiveOverGet;
        }
        // mboundView14's final value: showBuffering && !showPPTLoading && !showLiveOver &&
        // teacherOnline && !mute && !showError. Example: buffering with the teacher online and
        // nothing else set gives true; setting mute makes it false.
        if ((dirtyFlags & 0x1d1460L) != 0) {
            if (bufferingPptLiveOverTeacherMute) {
                // read bufferingPptLiveOverTeacherMute ? !model.showError.get() : false
                bufferingPptLiveOverTeacherMuteError = showErrorNegated;
            } else {
                bufferingPptLiveOverTeacherMuteError = false;
            }
        }
        // mboundView19's value: mute || showTeacherOffline.
        if ((dirtyFlags & 0x185000L) != 0) {
            // read model.mute.get() ? true : model.showTeacherOffline.get()
            muteOrTeacherOffline = modelMuteGet ? true : modelShowTeacherOfflineGet;
        }
        // Final values for the loading views. Example: showPPTLoading false, isLogin true, pause
        // false, showLiveOver false, showError true; pptLoadingOrNoLogin is false, so mboundView11
        // gets false and loading gets showError, which is true.
        if ((dirtyFlags & 0x1c0c30L) != 0) {
            // read pptLoadingOrNoLoginNoErrorNoPause ? !model.showLiveOver.get() : false
            pptLoadingOrNoLoginNoErrorNoPauseNoLiveOver = pptLoadingOrNoLoginNoErrorNoPause
                    ? liveOverNegated : false;
            // read noPauseOrLiveOver ? true : model.showError.get()
            noPauseOrLiveOverOrError = noPauseOrLiveOver ? true : modelShowErrorGet;
        }
        // Apply phase: each view is updated only when its own mask meets the pending bits.
        // eventInfoList uses 0x180820, the bits of isLogin and showError plus model and
        // invalidateAll.
        if ((dirtyFlags & 0x180820L) != 0) {
            BindingAdapter.visible(this.eventInfoList, noLoginNoError);
        }
        // hlsMp4View follows isOriginVideo alone.
        if ((dirtyFlags & 0x180100L) != 0) {
            BindingAdapter.visible(this.hlsMp4View, modelIsOriginVideoGet);
        }
        // loading and mboundView11 share one mask because they share inputs: pause, showError,
        // showPPTLoading, isLogin and showLiveOver.
        if ((dirtyFlags & 0x1c0c30L) != 0) {
            BindingAdapter.visible(this.loading, noPauseOrLiveOverOrError);
            BindingAdapter.visible(this.mboundView11, pptLoadingOrNoLoginNoErrorNoPauseNoLiveOver);
        }
        // mboundView12 follows showLiveOver alone.
        if ((dirtyFlags & 0x1c0000L) != 0) {
            BindingAdapter.visible(this.mboundView12, modelShowLiveOverGet);
        }
        // mboundView13 takes showError directly, with no other condition.
        if ((dirtyFlags & 0x180020L) != 0) {
            BindingAdapter.visible(this.mboundView13, modelShowErrorGet);
        }
        // mboundView14's mask covers all six inputs of its chain, so a change to any of them
        // updates it.
        if ((dirtyFlags & 0x1d1460L) != 0) {
            BindingAdapter.visible(this.mboundView14, bufferingPptLiveOverTeacherMuteError);
        }
        // mboundView15 takes the three-part answer condition.
        if ((dirtyFlags & 0x1808a0L) != 0) {
            BindingAdapter.visible(this.mboundView15, answerNoErrorLogin);
        }
        // mboundView16 and mboundView18 get the opposite of mboundView17, so for any value exactly
        // one side is passed true.
        if ((dirtyFlags & 0x1a0000L) != 0) {
            BindingAdapter.visible(this.mboundView16, hideAnswerPanelNegated);
            BindingAdapter.visible(this.mboundView17, modelHideAnswerPanelGet);
            BindingAdapter.visible(this.mboundView18, hideAnswerPanelNegated);
        }
        // mboundView19 is true when mute or showTeacherOffline is set.
        if ((dirtyFlags & 0x185000L) != 0) {
            BindingAdapter.visible(this.mboundView19, muteOrTeacherOffline);
        }
        // mboundView20 follows mute alone.
        if ((dirtyFlags & 0x181000L) != 0) {
            BindingAdapter.visible(this.mboundView20, modelMuteGet);
        }
        // TextViewBindingAdapter.setText leaves the view untouched when the text is the same,
        // unlike the direct setText used for mboundView6.
        if ((dirtyFlags & 0x180008L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView21, modelFlagTextGet);
        }
        // mboundView5 takes the four-part condition on hasPPT, showVideo, isLogin and
        // isOriginVideo.
        if ((dirtyFlags & 0x180b01L) != 0) {
            BindingAdapter.visible(this.mboundView5, noPptNoVideoLoginNoOrigin);
        }
        // Called directly, so the text is set again whenever the mask matches, even if unchanged.
        if ((dirtyFlags & 0x180004L) != 0) {
            this.mboundView6.setText(modelClassNameGet);
        }
        // mboundView8 follows showReplay alone.
        if ((dirtyFlags & 0x188000L) != 0) {
            BindingAdapter.visible(this.mboundView8, modelShowReplayGet);
        }
        // The pair shares one mask because both depend on showVideo and isOriginVideo.
        if ((dirtyFlags & 0x180101L) != 0) {
            BindingAdapter.visible(this.pdfParent, pdfParentVisible);
            BindingAdapter.visible(this.surfaceView, surfaceViewVisible);
        }
        // pdfView gets useOldPdf and pdfViewNew its negation, so exactly one of the two is passed
        // true.
        if ((dirtyFlags & 0x180002L) != 0) {
            BindingAdapter.visible(this.pdfView, modelUseOldPdfGet);
            BindingAdapter.visible(this.pdfViewNew, useOldPdfNegated);
        }
        // serverPanel follows showServers alone; it is the last output applied in a pass.
        if ((dirtyFlags & 0x182000L) != 0) {
            BindingAdapter.visible(this.serverPanel, modelShowServersGet);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
