/*
 * Maps layout ids to view binding objects in a chain of table lookups. A layout id first goes
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to 31. getDataBinder then switches on
 * that index, checks the root view's tag string against the expected tag and builds the matching
 * binding class, throwing if the tag is missing or wrong. getLayoutId goes the other way, from a
 * tag string back to a layout id, through InnerLayoutIdLookup, and convertBrIdToString turns a
 * small integer id into a property name through InnerBrLookup. Every table is filled once in a
 * static initializer and only read afterwards, so the methods share no changing state and can be
 * called in any order.
 */
package com.zenletia.galtabex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.databinding.ActyConnectWeBindingImpl;
import com.zenletia.galtabex.databinding.ActyFragmentLayoutBindingImpl;
import com.zenletia.galtabex.databinding.ActyFragmentPaddingLayoutBindingImpl;
import com.zenletia.galtabex.databinding.ActyMediaPlayerBindingImpl;
import com.zenletia.galtabex.databinding.ActyMediaPlayerBindingLandImpl;
import com.zenletia.galtabex.databinding.ActyStorageLocationItemBindingImpl;
import com.zenletia.galtabex.databinding.CommonFrameLayoutBindingImpl;
import com.zenletia.galtabex.databinding.DialogCommonConfirmLayoutBindingImpl;
import com.zenletia.galtabex.databinding.DialogLogoutLayoutBindingImpl;
import com.zenletia.galtabex.databinding.DialogSubscribeSuccessLayoutBindingImpl;
import com.zenletia.galtabex.databinding.FragPlayerLayoutBindingImpl;
import com.zenletia.galtabex.databinding.ItemLandShareBindingImpl;
import com.zenletia.galtabex.databinding.ItemPortShareBindingImpl;
import com.zenletia.galtabex.databinding.LayoutBaseActionbarActivityBindingImpl;
import com.zenletia.galtabex.databinding.LayoutBottomDialogBindingImpl;
import com.zenletia.galtabex.databinding.LayoutBottomDialogItemBindingImpl;
import com.zenletia.galtabex.databinding.LayoutDayLessonShareBindingImpl;
import com.zenletia.galtabex.databinding.LayoutDiscussItemBindingImpl;
import com.zenletia.galtabex.databinding.LayoutFinishAnimBindingImpl;
import com.zenletia.galtabex.databinding.LayoutInputDialogBindingImpl;
import com.zenletia.galtabex.databinding.LayoutLiveMenuPopBindingImpl;
import com.zenletia.galtabex.databinding.LayoutShareLandDialogBindingImpl;
import com.zenletia.galtabex.databinding.LayoutSharePortDialogBindingImpl;
import com.zenletia.galtabex.databinding.LayoutSpeedListBindingImpl;
import com.zenletia.galtabex.databinding.LayoutSpeedSpinnerItemBindingImpl;
import com.zenletia.galtabex.databinding.LayoutToastWarningBindingImpl;
import com.zenletia.galtabex.databinding.LayoutVhExpressManagerChildBindingImpl;
import com.zenletia.galtabex.databinding.LayoutViewEmptyPageBindingImpl;
import com.zenletia.galtabex.databinding.LayoutViewErrorPageBindingImpl;
import com.zenletia.galtabex.databinding.LayoutViewLoadingPageBindingImpl;
import com.zenletia.galtabex.databinding.ViewCommonTitleLayoutBindingImpl;
import com.zenletia.galtabex.databinding.ViewListFooterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each public method is an override of DataBinderMapper, and each answers from one fixed table,
 * with no per-instance fields. The one exception is collectDependencies, which builds new objects
 * on every call.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices start at 1 on purpose: SparseIntArray.get returns 0 for a missing key, so 0
     * must stay free to mean "layout not known here". Each constant from 1 to 31 must have exactly
     * one put below and exactly one case in getDataBinder, or lookups will silently return null or
     * fall out of the switch.
     */
    private static final int LAYOUT_ACTYCONNECTWE = 1;

    private static final int LAYOUT_ACTYFRAGMENTLAYOUT = 2;

    private static final int LAYOUT_ACTYFRAGMENTPADDINGLAYOUT = 3;

    private static final int LAYOUT_ACTYMEDIAPLAYER = 4;

    private static final int LAYOUT_ACTYSTORAGELOCATIONITEM = 5;

    private static final int LAYOUT_COMMONFRAMELAYOUT = 6;

    private static final int LAYOUT_DIALOGCOMMONCONFIRMLAYOUT = 7;

    private static final int LAYOUT_DIALOGLOGOUTLAYOUT = 8;

    private static final int LAYOUT_DIALOGSUBSCRIBESUCCESSLAYOUT = 9;

    private static final int LAYOUT_FRAGPLAYERLAYOUT = 10;

    private static final int LAYOUT_ITEMLANDSHARE = 11;

    private static final int LAYOUT_ITEMPORTSHARE = 12;

    private static final int LAYOUT_LAYOUTBASEACTIONBARACTIVITY = 13;

    private static final int LAYOUT_LAYOUTBOTTOMDIALOG = 14;

    private static final int LAYOUT_LAYOUTBOTTOMDIALOGITEM = 15;

    private static final int LAYOUT_LAYOUTDAYLESSONSHARE = 16;

    private static final int LAYOUT_LAYOUTDISCUSSITEM = 17;

    private static final int LAYOUT_LAYOUTFINISHANIM = 18;

    private static final int LAYOUT_LAYOUTINPUTDIALOG = 19;

    private static final int LAYOUT_LAYOUTLIVEMENUPOP = 20;

    private static final int LAYOUT_LAYOUTSHARELANDDIALOG = 21;

    private static final int LAYOUT_LAYOUTSHAREPORTDIALOG = 22;

    private static final int LAYOUT_LAYOUTSPEEDLIST = 23;

    private static final int LAYOUT_LAYOUTSPEEDSPINNERITEM = 24;

    private static final int LAYOUT_LAYOUTTOASTWARNING = 25;

    private static final int LAYOUT_LAYOUTVHEXPRESSMANAGERCHILD = 26;

    private static final int LAYOUT_LAYOUTVIEWEMPTYPAGE = 27;

    private static final int LAYOUT_LAYOUTVIEWERRORPAGE = 28;

    private static final int LAYOUT_LAYOUTVIEWLOADINGPAGE = 29;

    private static final int LAYOUT_VIEWCOMMONTITLELAYOUT = 30;

    private static final int LAYOUT_VIEWLISTFOOTER = 31;

    /**
     * Keys are the layoutId values passed in, and values are the local indices above. The initial
     * capacity of 31 equals the number of puts, so filling the table in the static block needs no
     * growth.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

    static {
        // Filled in the same order as the constants. Order does not affect lookups, but a
        // duplicated key here would overwrite the earlier index without any error.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.acty_connect_we, LAYOUT_ACTYCONNECTWE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.acty_fragment_layout, LAYOUT_ACTYFRAGMENTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.acty_fragment_padding_layout, LAYOUT_ACTYFRAGMENTPADDINGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.acty_media_player, LAYOUT_ACTYMEDIAPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.acty_storage_location_item, LAYOUT_ACTYSTORAGELOCATIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.common_frame_layout, LAYOUT_COMMONFRAMELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.dialog_common_confirm_layout, LAYOUT_DIALOGCOMMONCONFIRMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.dialog_logout_layout, LAYOUT_DIALOGLOGOUTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.dialog_subscribe_success_layout, LAYOUT_DIALOGSUBSCRIBESUCCESSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.frag_player_layout, LAYOUT_FRAGPLAYERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.item_land_share, LAYOUT_ITEMLANDSHARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.item_port_share, LAYOUT_ITEMPORTSHARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_base_actionbar_activity, LAYOUT_LAYOUTBASEACTIONBARACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_bottom_dialog, LAYOUT_LAYOUTBOTTOMDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_bottom_dialog_item, LAYOUT_LAYOUTBOTTOMDIALOGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_day_lesson_share, LAYOUT_LAYOUTDAYLESSONSHARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_discuss_item, LAYOUT_LAYOUTDISCUSSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_finish_anim, LAYOUT_LAYOUTFINISHANIM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_input_dialog, LAYOUT_LAYOUTINPUTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_live_menu_pop, LAYOUT_LAYOUTLIVEMENUPOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_share_land_dialog, LAYOUT_LAYOUTSHARELANDDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_share_port_dialog, LAYOUT_LAYOUTSHAREPORTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_speed_list, LAYOUT_LAYOUTSPEEDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_speed_spinner_item, LAYOUT_LAYOUTSPEEDSPINNERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_toast_warning, LAYOUT_LAYOUTTOASTWARNING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_vh_express_manager_child, LAYOUT_LAYOUTVHEXPRESSMANAGERCHILD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_view_empty_page, LAYOUT_LAYOUTVIEWEMPTYPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_view_error_page, LAYOUT_LAYOUTVIEWERRORPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.layout_view_loading_page, LAYOUT_LAYOUTVIEWLOADINGPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.view_common_title_layout, LAYOUT_VIEWCOMMONTITLELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenletia.galtabex.R.layout.view_list_footer, LAYOUT_VIEWLISTFOOTER);
    }

    /**
     * Returns the binding for a single-root layout. Three outcomes exist: null when layoutId is
     * not in the table, an exception when the view's tag is null or does not match, and otherwise
     * a new binding built from component and view unchanged.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layoutId that was never put yields 0 from SparseIntArray.get, which the check below
        // treats as unknown.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For example, R.layout.acty_connect_we gives 1 and passes this check, while an id missing
        // from the table gives 0 and skips straight to the final return null.
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known. An unknown layout therefore returns
            // null even for a view with no tag, instead of throwing.
            final Object tag = view.getTag();
            // A null tag is rejected with a plain RuntimeException before any string compare. This
            // keeps it apart from the IllegalArgumentException thrown below for a tag that is
            // present but wrong.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // There is no default branch. Every index the table can yield (1 to 31) has a case,
            // and each case ends in a return or a throw, so no known layout reaches the null at
            // the end.
            switch(localizedLayoutId) {
                // Each case uses the same pattern: compare the tag with the one literal expected
                // for that layout, using "literal".equals(tag) so any tag type is safe to compare,
                // then build the binding or throw with the received tag in the message.
                case  LAYOUT_ACTYCONNECTWE: {
                    if ("layout/acty_connect_we_0".equals(tag)) {
                        return new ActyConnectWeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for acty_connect_we is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTYFRAGMENTLAYOUT: {
                    if ("layout/acty_fragment_layout_0".equals(tag)) {
                        return new ActyFragmentLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for acty_fragment_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTYFRAGMENTPADDINGLAYOUT: {
                    if ("layout/acty_fragment_padding_layout_0".equals(tag)) {
                        return new ActyFragmentPaddingLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for acty_fragment_padding_layout is invalid. Received: " + tag);
                }
                // The only layout with two accepted tags, and the only case that can build two
                // different binding classes for one layoutId.
                case  LAYOUT_ACTYMEDIAPLAYER: {
                    // Trace with layoutId = R.layout.acty_media_player: the table gives 4, so this
                    // case runs. The tag "layout-land/acty_media_player_0" builds
                    // ActyMediaPlayerBindingLandImpl, while "layout/acty_media_player_0" fails
                    // this test and is matched on the next one.
                    if ("layout-land/acty_media_player_0".equals(tag)) {
                        return new ActyMediaPlayerBindingLandImpl(component, view);
                    }
                    // Reached only when the landscape tag did not match; this builds the portrait
                    // binding class ActyMediaPlayerBindingImpl.
                    if ("layout/acty_media_player_0".equals(tag)) {
                        return new ActyMediaPlayerBindingImpl(component, view);
                    }
                    // Any other tag, such as "layout/frag_player_layout_0" on a view whose
                    // layoutId is acty_media_player, ends here. The message names only
                    // acty_media_player even though two tags are accepted.
                    throw new IllegalArgumentException("The tag for acty_media_player is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTYSTORAGELOCATIONITEM: {
                    if ("layout/acty_storage_location_item_0".equals(tag)) {
                        return new ActyStorageLocationItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for acty_storage_location_item is invalid. Received: " + tag);
                }
                case  LAYOUT_COMMONFRAMELAYOUT: {
                    if ("layout/common_frame_layout_0".equals(tag)) {
                        return new CommonFrameLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for common_frame_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGCOMMONCONFIRMLAYOUT: {
                    if ("layout/dialog_common_confirm_layout_0".equals(tag)) {
                        return new DialogCommonConfirmLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_common_confirm_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGLOGOUTLAYOUT: {
                    if ("layout/dialog_logout_layout_0".equals(tag)) {
                        return new DialogLogoutLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_logout_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSUBSCRIBESUCCESSLAYOUT: {
                    if ("layout/dialog_subscribe_success_layout_0".equals(tag)) {
                        return new DialogSubscribeSuccessLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_subscribe_success_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGPLAYERLAYOUT: {
                    if ("layout/frag_player_layout_0".equals(tag)) {
                        return new FragPlayerLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_player_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLANDSHARE: {
                    if ("layout/item_land_share_0".equals(tag)) {
                        return new ItemLandShareBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_land_share is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPORTSHARE: {
                    if ("layout/item_port_share_0".equals(tag)) {
                        return new ItemPortShareBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_port_share is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTBASEACTIONBARACTIVITY: {
                    if ("layout/layout_base_actionbar_activity_0".equals(tag)) {
                        return new LayoutBaseActionbarActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_base_actionbar_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTBOTTOMDIALOG: {
                    if ("layout/layout_bottom_dialog_0".equals(tag)) {
                        return new LayoutBottomDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_bottom_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTBOTTOMDIALOGITEM: {
                    if ("layout/layout_bottom_dialog_item_0".equals(tag)) {
                        return new LayoutBottomDialogItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_bottom_dialog_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTDAYLESSONSHARE: {
                    if ("layout/layout_day_lesson_share_0".equals(tag)) {
                        return new LayoutDayLessonShareBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_day_lesson_share is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTDISCUSSITEM: {
                    if ("layout/layout_discuss_item_0".equals(tag)) {
                        return new LayoutDiscussItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_discuss_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTFINISHANIM: {
                    if ("layout/layout_finish_anim_0".equals(tag)) {
                        return new LayoutFinishAnimBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_finish_anim is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTINPUTDIALOG: {
                    if ("layout/layout_input_dialog_0".equals(tag)) {
                        return new LayoutInputDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_input_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTLIVEMENUPOP: {
                    if ("layout/layout_live_menu_pop_0".equals(tag)) {
                        return new LayoutLiveMenuPopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_live_menu_pop is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSHARELANDDIALOG: {
                    if ("layout/layout_share_land_dialog_0".equals(tag)) {
                        return new LayoutShareLandDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_share_land_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSHAREPORTDIALOG: {
                    if ("layout/layout_share_port_dialog_0".equals(tag)) {
                        return new LayoutSharePortDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_share_port_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSPEEDLIST: {
                    if ("layout/layout_speed_list_0".equals(tag)) {
                        return new LayoutSpeedListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_speed_list is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSPEEDSPINNERITEM: {
                    if ("layout/layout_speed_spinner_item_0".equals(tag)) {
                        return new LayoutSpeedSpinnerItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_speed_spinner_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTTOASTWARNING: {
                    if ("layout/layout_toast_warning_0".equals(tag)) {
                        return new LayoutToastWarningBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_toast_warning is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTVHEXPRESSMANAGERCHILD: {
                    if ("layout/layout_vh_express_manager_child_0".equals(tag)) {
                        return new LayoutVhExpressManagerChildBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_vh_express_manager_child is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTVIEWEMPTYPAGE: {
                    if ("layout/layout_view_empty_page_0".equals(tag)) {
                        return new LayoutViewEmptyPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_view_empty_page is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTVIEWERRORPAGE: {
                    if ("layout/layout_view_error_page_0".equals(tag)) {
                        return new LayoutViewErrorPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_view_error_page is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTVIEWLOADINGPAGE: {
                    if ("layout/layout_view_loading_page_0".equals(tag)) {
                        return new LayoutViewLoadingPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_view_loading_page is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWCOMMONTITLELAYOUT: {
                    if ("layout/view_common_title_layout_0".equals(tag)) {
                        return new ViewCommonTitleLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_common_title_layout is invalid. Received: " + tag);
                }
                // Last case, index 31, matching the last put in the static block and the table's
                // capacity.
                case  LAYOUT_VIEWLISTFOOTER: {
                    if ("layout/view_list_footer_0".equals(tag)) {
                        return new ViewListFooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_list_footer is invalid. Received: " + tag);
                }
            }
        }
        // Only reached when the lookup returned 0, that is, when layoutId is not one of the 31
        // layouts in INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    /**
     * Multi-root variant. As written, every path either throws or returns null, so no binding
     * object is ever built here for any of the 31 layouts.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, so the index access below
        // cannot go out of bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        // Uses the same lookup and the same 0-means-unknown rule as the single-view method.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is inspected; tags on the other views in the array are
            // never read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached for unknown layouts and for known layouts whose first view has a non-null tag
        // alike.
        return null;
    }

    /**
     * Reverse of the tag checks in getDataBinder: turns a tag string into the layout id it belongs
     * to, with 0 meaning "not found".
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap accepts a null key, so this explicit check is what makes a null tag give 0
        // rather than looking up a null entry.
        if (tag == null) {
            return 0;
        }
        // Both media-player tags, "layout-land/acty_media_player_0" and
        // "layout/acty_media_player_0", give the same R.layout.acty_media_player value, so the
        // orientation variant is lost in this direction.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The ternary avoids unboxing a null Integer, which would throw NullPointerException for a
        // tag that is not in the map.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Maps a property index from 0 to 51 to its name; any other value, including negatives, yields
     * null because SparseArray.get returns null for absent keys.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The first call here triggers class initialization of InnerBrLookup, so its table is
        // built lazily on first use and not when this mapper class loads.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Builds a new list and new mapper instances on every call; nothing is cached, so callers that
     * need the same instances must keep the result themselves.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 6 equals the number of adds below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        // Fixed order: the androidx base-adapters mapper first, followed by five mappers from
        // other packages. The list holds no duplicates and contains no instance of this class.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.jaldavio.superadapter.DataBinderMapperImpl());
        result.add(new com.jaldavio.supermvp.DataBinderMapperImpl());
        result.add(new com.galtabex.camera.DataBinderMapperImpl());
        result.add(new com.galtabex.classroom.DataBinderMapperImpl());
        result.add(new com.galtabex.live.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder for the index-to-name table, read only by convertBrIdToString. Being a static nested
     * class, it is initialized on first access and not together with the outer class.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 52 matches keys 0 through 51, which are contiguous with no gaps, so every index
         * in that range maps to a non-null name.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(52);

        static {
            // Index 0 maps to "_all", unlike the other entries, which are property names listed in
            // alphabetical order from 1 to 51.
            sKeys.put(0, "_all");
            sKeys.put(1, "cameraOpened");
            sKeys.put(2, "clickable");
            sKeys.put(3, "content");
            sKeys.put(4, "ctime");
            sKeys.put(5, "currServer");
            sKeys.put(6, "currentTime");
            sKeys.put(7, "data");
            sKeys.put(8, "delayedPort");
            sKeys.put(9, "discuss");
            sKeys.put(10, "enabled");
            sKeys.put(11, "flag");
            sKeys.put(12, "freeBrain");
            sKeys.put(13, "gag");
            sKeys.put(14, "gestureForword");
            sKeys.put(15, "gestureForwordStr");
            sKeys.put(16, "gestureVisible");
            sKeys.put(17, "hideDiscuss");
            sKeys.put(18, "isJustShowTeacher");
            sKeys.put(19, "isLive");
            sKeys.put(20, "isLocked");
            sKeys.put(21, "isPlayback");
            sKeys.put(22, "isPlaybackOnline");
            sKeys.put(23, "isPlaying");
            sKeys.put(24, "isTeacherOnline");
            sKeys.put(25, "maxDelay");
            sKeys.put(26, "micModel");
            sKeys.put(27, "model");
            sKeys.put(28, "onlineInfo");
            sKeys.put(29, "progress");
            sKeys.put(30, "qqVisible");
            sKeys.put(31, "recommend");
            sKeys.put(32, "role");
            sKeys.put(33, "selectCount");
            sKeys.put(34, "selected");
            sKeys.put(35, "selectedLocation");
            sKeys.put(36, "shared");
            sKeys.put(37, "showMediaController");
            sKeys.put(38, "showQuestion");
            sKeys.put(39, "showShareBtn");
            sKeys.put(40, "showTime");
            sKeys.put(41, "storageLocation");
            sKeys.put(42, "storageName");
            sKeys.put(43, "systemLocation");
            sKeys.put(44, "text");
            sKeys.put(45, "time");
            sKeys.put(46, "title");
            sKeys.put(47, "titleData");
            sKeys.put(48, "totalBrain");
            sKeys.put(49, "totalTime");
            sKeys.put(50, "userName");
            sKeys.put(51, "viewModel");
        }
    }

    /**
     * Holder for the tag-to-layout-id table, read only by getLayoutId; like InnerBrLookup, it is
     * initialized on first access.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Holds 32 entries, one more than the 31 layouts, because acty_media_player contributes
         * two tags.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

        static {
            // Each key has the form "<folder>/<name>_0" and must be the exact literal that
            // getDataBinder compares against for that layout. If the two are changed separately,
            // the forward and reverse lookups will disagree.
            sKeys.put("layout/acty_connect_we_0", com.zenletia.galtabex.R.layout.acty_connect_we);
            sKeys.put("layout/acty_fragment_layout_0", com.zenletia.galtabex.R.layout.acty_fragment_layout);
            sKeys.put("layout/acty_fragment_padding_layout_0", com.zenletia.galtabex.R.layout.acty_fragment_padding_layout);
            // Landscape and portrait keys for acty_media_player point to the same layout id. This
            // is the only pair of keys in the map that shares a value.
            sKeys.put("layout-land/acty_media_player_0", com.zenletia.galtabex.R.layout.acty_media_player);
            // Insertion order does not matter here; the two tags are distinct keys, so neither
            // overwrites the other.
            sKeys.put("layout/acty_media_player_0", com.zenletia.galtabex.R.layout.acty_media_player);
            sKeys.put("layout/acty_storage_location_item_0", com.zenletia.galtabex.R.layout.acty_storage_location_item);
            sKeys.put("layout/common_frame_layout_0", com.zenletia.galtabex.R.layout.common_frame_layout);
            sKeys.put("layout/dialog_common_confirm_layout_0", com.zenletia.galtabex.R.layout.dialog_common_confirm_layout);
            sKeys.put("layout/dialog_logout_layout_0", com.zenletia.galtabex.R.layout.dialog_logout_layout);
            sKeys.put("layout/dialog_subscribe_success_layout_0", com.zenletia.galtabex.R.layout.dialog_subscribe_success_layout);
            sKeys.put("layout/frag_player_layout_0", com.zenletia.galtabex.R.layout.frag_player_layout);
            sKeys.put("layout/item_land_share_0", com.zenletia.galtabex.R.layout.item_land_share);
            sKeys.put("layout/item_port_share_0", com.zenletia.galtabex.R.layout.item_port_share);
            sKeys.put("layout/layout_base_actionbar_activity_0", com.zenletia.galtabex.R.layout.layout_base_actionbar_activity);
            sKeys.put("layout/layout_bottom_dialog_0", com.zenletia.galtabex.R.layout.layout_bottom_dialog);
            sKeys.put("layout/layout_bottom_dialog_item_0", com.zenletia.galtabex.R.layout.layout_bottom_dialog_item);
            sKeys.put("layout/layout_day_lesson_share_0", com.zenletia.galtabex.R.layout.layout_day_lesson_share);
            sKeys.put("layout/layout_discuss_item_0", com.zenletia.galtabex.R.layout.layout_discuss_item);
            sKeys.put("layout/layout_finish_anim_0", com.zenletia.galtabex.R.layout.layout_finish_anim);
            sKeys.put("layout/layout_input_dialog_0", com.zenletia.galtabex.R.layout.layout_input_dialog);
            sKeys.put("layout/layout_live_menu_pop_0", com.zenletia.galtabex.R.layout.layout_live_menu_pop);
            sKeys.put("layout/layout_share_land_dialog_0", com.zenletia.galtabex.R.layout.layout_share_land_dialog);
            sKeys.put("layout/layout_share_port_dialog_0", com.zenletia.galtabex.R.layout.layout_share_port_dialog);
            sKeys.put("layout/layout_speed_list_0", com.zenletia.galtabex.R.layout.layout_speed_list);
            sKeys.put("layout/layout_speed_spinner_item_0", com.zenletia.galtabex.R.layout.layout_speed_spinner_item);
            sKeys.put("layout/layout_toast_warning_0", com.zenletia.galtabex.R.layout.layout_toast_warning);
            sKeys.put("layout/layout_vh_express_manager_child_0", com.zenletia.galtabex.R.layout.layout_vh_express_manager_child);
            sKeys.put("layout/layout_view_empty_page_0", com.zenletia.galtabex.R.layout.layout_view_empty_page);
            sKeys.put("layout/layout_view_error_page_0", com.zenletia.galtabex.R.layout.layout_view_error_page);
            sKeys.put("layout/layout_view_loading_page_0", com.zenletia.galtabex.R.layout.layout_view_loading_page);
            sKeys.put("layout/view_common_title_layout_0", com.zenletia.galtabex.R.layout.view_common_title_layout);
            sKeys.put("layout/view_list_footer_0", com.zenletia.galtabex.R.layout.view_list_footer);
        }
    }
}
