/*
 * Maps a TitleInfo onto the title bar: the back, download and share icons, the title and secondary
 * text with a shared colour, the container's background and visibility, a close button, a divider
 * view and the visibility of the action area. setTitleData and invalidateAll record a dirty bit
 * under the lock and request a rebind. executeBindings then copies the bits, reads every TitleInfo
 * property once, derives the visibility constants and pushes all values to the views in one batch.
 * Whenever either bit is set, every view is rewritten.
 */
package com.zenletia.galtabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.BaseDatabindingActivity;

public class ViewCommonTitleLayoutBindingImpl extends ViewCommonTitleLayoutBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only public_back_ll is found by id, and it goes into slot 9; slots 0 to 8 are the tagged
    // views, including the two private ones held here.
    sViewsWithIds.put(R.id.public_back_ll, 9);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView4;
  /**
   * mboundView4 in slot 4 and this view in slot 8 are not exposed publicly. Their visibility
   * follows the combined action flags and showCutOffLine respectively.
   */
  @NonNull
  private final android.view.View mboundView8;

  public ViewCommonTitleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The ten slots, indices 0 to 9, must cover the largest index used in sViewsWithIds and in the
    // constructor's casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ViewCommonTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot order is root 0, backBtn 1, closeBtn 2, title 3, share 5, text 6, download 7 and
    // publicBackLl 9, reordered here to match the parent's parameter list.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[9]
        , (ImageView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[3]
        , (RelativeLayout) bindings[0]
    );
    // Tags are cleared on every tagged view after mapping. publicBackLl is skipped because it was
    // found by id, not by tag.
    this.backBtn.setTag(null);
    this.closeBtn.setTag(null);
    this.download.setTag(null);
    this.mboundView4 = (android.widget.LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView8 = (android.view.View) bindings[8];
    this.mboundView8.setTag(null);
    this.share.setTag(null);
    this.text.setTag(null);
    this.title.setTag(null);
    this.titleContainer.setTag(null);
    // setRootTag stores this binding on the root so it can later be looked up from that view, and
    // then the first full bind is queued.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets only the full-refresh bit. executeBindings masks with 0x3, so this bit and
      // setTitleData's 0x1 lead to the same complete update.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reports pending work until executeBindings has cleared the bits.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Accepts only variable id 47, the same id that setTitleData passes to notifyPropertyChanged.
    if (47 == variableId) {
      setTitleData((BaseDatabindingActivity.TitleInfo) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitleData(@Nullable BaseDatabindingActivity.TitleInfo TitleData) {
    this.mTitleData = TitleData;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(47);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and zeroing the bits together keeps a concurrent setTitleData from being lost,
      // because it sets a new bit after the copy and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // titleData.displayTxt ? View.VISIBLE : View.GONE
    int titleDataDisplayTxtViewVISIBLEViewGONE = 0;
    // titleData.displayImg ? View.VISIBLE : View.GONE
    int titleDataDisplayImgViewVISIBLEViewGONE = 0;
    // titleData.displayImgResId
    int titleDataDisplayImgResId = 0;
    // titleData.displayImgShare
    int titleDataDisplayImgShare = 0;
    // titleData.displayImg
    boolean titleDataDisplayImg = false;
    // titleData.displayTxt
    boolean titleDataDisplayTxt = false;
    // titleData
    BaseDatabindingActivity.TitleInfo titleData = mTitleData;
    // titleData.displayTxtResId
    int titleDataDisplayTxtResId = 0;
    // titleData.backResId
    int titleDataBackBtnResId = 0;
    // titleData.backgroundResId
    int titleDataBackgroundResId = 0;
    // titleData.isWebviewClose()
    boolean titleDataIsWebviewClose = false;
    // titleData.isWebviewClose() ? View.VISIBLE : View.GONE
    int titleDataIsWebviewCloseViewVISIBLEViewGONE = 0;
    // (titleData.displayTxt || titleData.displayImg) ? View.VISIBLE : titleData.displayShare ? View.VISIBLE : View.GONE
    int titleDataDisplayTxtTitleDataDisplayImgViewVISIBLETitleDataDisplayShareViewVISIBLEViewGONE = 0;
    // titleData.displayShare ? View.VISIBLE : View.GONE
    int titleDataDisplayShareViewVISIBLEViewGONE = 0;
    // titleData.title
    String titleDataTitle = null;
    // titleData.displayTxt || titleData.displayImg
    boolean titleDataDisplayTxtTitleDataDisplayImg = false;
    // titleData.titleColor
    int titleDataTitleColor = 0;
    // titleData.displayShare
    boolean titleDataDisplayShare = false;
    // titleData.showCutOffLine ? View.VISIBLE : View.GONE
    int titleDataShowCutOffLineViewVISIBLEViewGONE = 0;
    // titleData.visible
    int titleDataVisible = 0;
    // titleData.showCutOffLine
    boolean titleDataShowCutOffLine = false;

    if ((dirtyFlags & 0x3L) != 0) {


      // With a null TitleInfo every local keeps its default: resource ids and colour 0, booleans
      // false, title null and visible 0. Since 0 equals View.VISIBLE, the container stays shown
      // while the close button, download, share, text, action area and divider are all GONE.
      if (titleData != null) {
        // read titleData.displayTxt
        titleDataDisplayTxt = titleData.isDisplayTxt();
        // read titleData.backgroundResId
        titleDataBackgroundResId = titleData.getBackgroundResId();
        // read titleData.displayImgResId
        titleDataDisplayImgResId = titleData.getDisplayImgResId();
        // read titleData.displayImgShare
        titleDataDisplayImgShare = titleData.getDisplayImgShare();
        // read titleData.displayTxtResId
        titleDataDisplayTxtResId = titleData.getDisplayTxtResId();
        // read titleData.visible
        titleDataVisible = titleData.getVisible();
        // read titleData.title
        titleDataTitle = titleData.getTitle();
        // read titleData.displayImg
        titleDataDisplayImg = titleData.isDisplayImg();
        // read titleData.backResId
        titleDataBackBtnResId = titleData.getBackResId();
        // read titleData.isWebviewClose()
        titleDataIsWebviewClose = titleData.isWebviewClose();
        // read titleData.displayShare
        titleDataDisplayShare = titleData.isDisplayShare();
        // read titleData.showCutOffLine
        titleDataShowCutOffLine = titleData.isShowCutOffLine();
        // read titleData.titleColor
        titleDataTitleColor = titleData.getTitleColor();
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (titleDataDisplayTxt) {
          dirtyFlags |= 0x200L;
          dirtyFlags |= 0x800L;
        } else {
          dirtyFlags |= 0x100L;
          dirtyFlags |= 0x400L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (titleDataDisplayImg) {
          dirtyFlags |= 0x20L;
        } else {
          dirtyFlags |= 0x10L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (titleDataIsWebviewClose) {
          dirtyFlags |= 0x8000L;
        } else {
          dirtyFlags |= 0x4000L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (titleDataDisplayShare) {
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x4L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (titleDataShowCutOffLine) {
          dirtyFlags |= 0x2000L;
        } else {
          dirtyFlags |= 0x1000L;
        }
      }


      // read titleData.displayTxt ? View.VISIBLE : View.GONE
      titleDataDisplayTxtViewVISIBLEViewGONE = ((titleDataDisplayTxt) ? (android.view.View.VISIBLE)
          : (android.view.View.GONE));
      // read titleData.displayImg ? View.VISIBLE : View.GONE
      titleDataDisplayImgViewVISIBLEViewGONE = ((titleDataDisplayImg) ? (android.view.View.VISIBLE)
          : (android.view.View.GONE));
      // read titleData.isWebviewClose()?View.VISIBLE:View.GONE
      titleDataIsWebviewCloseViewVISIBLEViewGONE = titleDataIsWebviewClose ? android.view.View.VISIBLE
          : android.view.View.GONE;
      // read titleData.displayShare ? View.VISIBLE : View.GONE
      titleDataDisplayShareViewVISIBLEViewGONE = ((titleDataDisplayShare) ? (android.view.View.VISIBLE)
          : (android.view.View.GONE));
      // read titleData.showCutOffLine ? View.VISIBLE : View.GONE
      titleDataShowCutOffLineViewVISIBLEViewGONE = ((titleDataShowCutOffLine) ? (android.view.View.VISIBLE)
          : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Works like displayTxt || displayImg, using displayImg only when displayTxt is false.
      if (titleDataDisplayTxt) {
        titleDataDisplayTxtTitleDataDisplayImg = true;
      } else {
        titleDataDisplayTxtTitleDataDisplayImg = titleDataDisplayImg;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (titleDataDisplayTxtTitleDataDisplayImg) {
          dirtyFlags |= 0x20000L;
        } else {
          dirtyFlags |= 0x10000L;
        }
      }
    }
    // Adding displayShare gives the action area's visibility. For example, txt false, img false
    // and share true yields VISIBLE, while all three false yields GONE.
    if ((dirtyFlags & 0x3L) != 0) {
      // titleData.displayTxt || titleData.displayImg || titleData.displayShare
      boolean titleDataDisplayTxtTitleDataDisplayImgTitleDataDisplayShare =
          titleDataDisplayTxtTitleDataDisplayImg ? true : titleDataDisplayShare;

      if ((dirtyFlags & 0x3L) != 0) {
        if (titleDataDisplayTxtTitleDataDisplayImgTitleDataDisplayShare) {
          dirtyFlags |= 0x80L;
        } else {
          dirtyFlags |= 0x40L;
        }
      }


      // read (titleData.displayTxt || titleData.displayImg) ? View.VISIBLE : titleData.displayShare ? View.VISIBLE : View.GONE
      titleDataDisplayTxtTitleDataDisplayImgViewVISIBLETitleDataDisplayShareViewVISIBLEViewGONE = ((titleDataDisplayTxtTitleDataDisplayImg) ? (android.view.View.VISIBLE)
          : (titleDataDisplayShare ? android.view.View.VISIBLE : android.view.View.GONE));
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      // All setters run in one block under the same mask, so every view is rewritten on each pass
      // even if only one TitleInfo property changed.
      com.zenletia.galtabex.common.BindingAdapter.imageRes(this.backBtn, titleDataBackBtnResId);
      this.closeBtn.setVisibility(titleDataIsWebviewCloseViewVISIBLEViewGONE);
      this.download.setVisibility(titleDataDisplayImgViewVISIBLEViewGONE);
      com.zenletia.galtabex.common.BindingAdapter.imageRes(this.download, titleDataDisplayImgResId);
      this.mboundView4.setVisibility(titleDataDisplayTxtTitleDataDisplayImgViewVISIBLETitleDataDisplayShareViewVISIBLEViewGONE);
      this.mboundView8.setVisibility(titleDataShowCutOffLineViewVISIBLEViewGONE);
      this.share.setVisibility(titleDataDisplayShareViewVISIBLEViewGONE);
      com.zenletia.galtabex.common.BindingAdapter.imageRes(this.share, titleDataDisplayImgShare);
      this.text.setVisibility(titleDataDisplayTxtViewVISIBLEViewGONE);
      com.zenletia.galtabex.common.BindingAdapter.text(this.text, titleDataDisplayTxtResId);
      // titleColor is applied to both text and title, so the two always share one colour.
      com.zenletia.galtabex.common.ui.BaseDatabindingActivity
          .bindTextColorResId(this.text, titleDataTitleColor);
      TextViewBindingAdapter.setText(this.title, titleDataTitle);
      com.zenletia.galtabex.common.ui.BaseDatabindingActivity
          .bindTextColorResId(this.title, titleDataTitleColor);
      // getVisible() is passed straight to setVisibility, so it has to be one of View.VISIBLE,
      // INVISIBLE or GONE.
      this.titleContainer.setVisibility(titleDataVisible);
      com.zenletia.galtabex.common.BindingAdapter.background(this.titleContainer, titleDataBackgroundResId);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
