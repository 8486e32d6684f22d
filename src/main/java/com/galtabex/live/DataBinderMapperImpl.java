/*
 * Maps layout resource ids and root-view tags to the generated binding classes of this module.
 * getDataBinder() turns a layout id into a small local code, checks that the root view carries the
 * expected tag, and builds the matching binding. getLayoutId() and convertBrIdToString() do the
 * reverse lookups, from tag to layout id and from property id to name, through lazily loaded
 * holder tables. collectDependencies() names the mappers of the library modules, so their layouts
 * resolve as well.
 */
package com.galtabex.live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.databinding.DialogEditDiscussBindingImpl;
import com.galtabex.live.databinding.LayoutAnswerItemBindingImpl;
import com.galtabex.live.databinding.LayoutCameraContainerBindingImpl;
import com.galtabex.live.databinding.LayoutDialogPermissionDiedBindingImpl;
import com.galtabex.live.databinding.LayoutDialogPermissionPreBindingImpl;
import com.galtabex.live.databinding.LayoutEventInfoBindingImpl;
import com.galtabex.live.databinding.LayoutExoBindingImpl;
import com.galtabex.live.databinding.LayoutLiveDiscussItemBindingImpl;
import com.galtabex.live.databinding.LayoutMultiVideoBindingImpl;
import com.galtabex.live.databinding.LayoutPlayerBindingImpl;
import com.galtabex.live.databinding.LayoutRequestPermissionBindingImpl;
import com.galtabex.live.databinding.LayoutServerIpItemBindingImpl;
import com.galtabex.live.databinding.LayoutServerItemBindingImpl;
import com.galtabex.live.databinding.LayoutSpeakBindingImpl;
import com.galtabex.live.databinding.LayoutSpeakUsersBindingImpl;
import com.galtabex.live.databinding.LayoutSpeakUsersItemBindingImpl;
import com.galtabex.live.databinding.LayoutSpeakUsersItemLandBindingImpl;
import com.galtabex.live.databinding.LayoutStatisticalParentBindingImpl;
import com.galtabex.live.databinding.LayoutVideoItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local codes run from 1 to 19. Code 0 is never used, because SparseIntArray.get returns 0
   * for a missing key, and getDataBinder treats 0 as "not a layout of this module".
   */
  private final static int LAYOUT_DIALOGEDITDISCUSS = 1;

  private final static int LAYOUT_LAYOUTANSWERITEM = 2;

  private final static int LAYOUT_LAYOUTCAMERACONTAINER = 3;

  private final static int LAYOUT_LAYOUTDIALOGPERMISSIONDIED = 4;

  private final static int LAYOUT_LAYOUTDIALOGPERMISSIONPRE = 5;

  private final static int LAYOUT_LAYOUTEVENTINFO = 6;

  private final static int LAYOUT_LAYOUTEXO = 7;

  private final static int LAYOUT_LAYOUTLIVEDISCUSSITEM = 8;

  private final static int LAYOUT_LAYOUTMULTIVIDEO = 9;

  private final static int LAYOUT_LAYOUTPLAYER = 10;

  private final static int LAYOUT_LAYOUTREQUESTPERMISSION = 11;

  private final static int LAYOUT_LAYOUTSERVERIPITEM = 12;

  private final static int LAYOUT_LAYOUTSERVERITEM = 13;

  private final static int LAYOUT_LAYOUTSPEAK = 14;

  private final static int LAYOUT_LAYOUTSPEAKUSERS = 15;

  private final static int LAYOUT_LAYOUTSPEAKUSERSITEM = 16;

  private final static int LAYOUT_LAYOUTSPEAKUSERSITEMLAND = 17;

  private final static int LAYOUT_LAYOUTSTATISTICALPARENT = 18;

  private final static int LAYOUT_LAYOUTVIDEOITEM = 19;

  /**
   * Holds 19 entries, one per local code, keyed by R.layout id. It is filled once in the static
   * block when the class loads.
   */
  private final static SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_discuss, LAYOUT_DIALOGEDITDISCUSS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_answer_item, LAYOUT_LAYOUTANSWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_camera_container, LAYOUT_LAYOUTCAMERACONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_permission_died, LAYOUT_LAYOUTDIALOGPERMISSIONDIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_permission_pre, LAYOUT_LAYOUTDIALOGPERMISSIONPRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_event_info, LAYOUT_LAYOUTEVENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_exo, LAYOUT_LAYOUTEXO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_discuss_item, LAYOUT_LAYOUTLIVEDISCUSSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_multi_video, LAYOUT_LAYOUTMULTIVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_player, LAYOUT_LAYOUTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_request_permission, LAYOUT_LAYOUTREQUESTPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_server_ip_item, LAYOUT_LAYOUTSERVERIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_server_item, LAYOUT_LAYOUTSERVERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_speak, LAYOUT_LAYOUTSPEAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_speak_users, LAYOUT_LAYOUTSPEAKUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_speak_users_item, LAYOUT_LAYOUTSPEAKUSERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_speak_users_item_land, LAYOUT_LAYOUTSPEAKUSERSITEMLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_statistical_parent, LAYOUT_LAYOUTSTATISTICALPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_item, LAYOUT_LAYOUTVIDEOITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module is not in the table, so it yields 0. The method then skips
    // the switch and returns null, and another mapper can handle that layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The binding library writes this tag on the inflated root view in the form
      // "layout/<name>_0". It is the only check that the view really comes from the expected
      // layout.
      final Object tag = view.getTag();
      if(tag == null) {
        // A view with a known layout id but no tag is rejected here, before any binding is built.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. For example, layout code 7 (layout_exo) needs
      // the tag "layout/layout_exo_0". Any other tag throws an IllegalArgumentException that names
      // the layout and the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGEDITDISCUSS: {
          // The literal is the receiver of equals, so a tag that is not a String fails the match
          // and throws. It never causes a NullPointerException or a ClassCastException here.
          if ("layout/dialog_edit_discuss_0".equals(tag)) {
            return new DialogEditDiscussBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_discuss is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTANSWERITEM: {
          if ("layout/layout_answer_item_0".equals(tag)) {
            return new LayoutAnswerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_answer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCAMERACONTAINER: {
          if ("layout/layout_camera_container_0".equals(tag)) {
            return new LayoutCameraContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_camera_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGPERMISSIONDIED: {
          if ("layout/layout_dialog_permission_died_0".equals(tag)) {
            return new LayoutDialogPermissionDiedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_permission_died is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGPERMISSIONPRE: {
          if ("layout/layout_dialog_permission_pre_0".equals(tag)) {
            return new LayoutDialogPermissionPreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_permission_pre is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEVENTINFO: {
          if ("layout/layout_event_info_0".equals(tag)) {
            return new LayoutEventInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_event_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEXO: {
          if ("layout/layout_exo_0".equals(tag)) {
            return new LayoutExoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_exo is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVEDISCUSSITEM: {
          if ("layout/layout_live_discuss_item_0".equals(tag)) {
            return new LayoutLiveDiscussItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_live_discuss_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMULTIVIDEO: {
          if ("layout/layout_multi_video_0".equals(tag)) {
            return new LayoutMultiVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_multi_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLAYER: {
          if ("layout/layout_player_0".equals(tag)) {
            return new LayoutPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_player is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREQUESTPERMISSION: {
          if ("layout/layout_request_permission_0".equals(tag)) {
            return new LayoutRequestPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_request_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSERVERIPITEM: {
          if ("layout/layout_server_ip_item_0".equals(tag)) {
            return new LayoutServerIpItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_server_ip_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSERVERITEM: {
          if ("layout/layout_server_item_0".equals(tag)) {
            return new LayoutServerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_server_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSPEAK: {
          if ("layout/layout_speak_0".equals(tag)) {
            return new LayoutSpeakBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_speak is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSPEAKUSERS: {
          if ("layout/layout_speak_users_0".equals(tag)) {
            return new LayoutSpeakUsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_speak_users is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSPEAKUSERSITEM: {
          if ("layout/layout_speak_users_item_0".equals(tag)) {
            return new LayoutSpeakUsersItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_speak_users_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSPEAKUSERSITEMLAND: {
          if ("layout/layout_speak_users_item_land_0".equals(tag)) {
            return new LayoutSpeakUsersItemLandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_speak_users_item_land is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSTATISTICALPARENT: {
          if ("layout/layout_statistical_parent_0".equals(tag)) {
            return new LayoutStatisticalParentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_statistical_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIDEOITEM: {
          if ("layout/layout_video_item_0".equals(tag)) {
            return new LayoutVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown to this module. A known id either returns a
    // binding or throws in its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is read, which also guards the views[0]
    // access below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view form, a known layout whose first view has no tag is rejected.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the table, because HashMap.get(null) would look up the
    // null key instead.
    if (tag == null) {
      return 0;
    }
    // Inverse of the tag check in getDataBinder. For example, "layout/layout_exo_0" gives
    // R.layout.layout_exo, and an unknown tag gives null, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the property name for a local id, or null for an id outside 0 to 13.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list starts with room for 4 mappers, which is exactly how many are added. The binding
    // framework consults these as well, so layouts from those modules resolve too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jaldavio.superadapter.DataBinderMapperImpl());
    result.add(new com.jaldavio.supermvp.DataBinderMapperImpl());
    result.add(new com.galtabex.camera.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class. Its static block runs only when sKeys is first read, so the name table is built
   * on the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * 14 entries, keyed 0 to 13 in alphabetical order of the names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cameraOpened");
      sKeys.put(2, "currServer");
      sKeys.put(3, "data");
      sKeys.put(4, "delayedPort");
      sKeys.put(5, "discuss");
      sKeys.put(6, "gag");
      sKeys.put(7, "maxDelay");
      sKeys.put(8, "micModel");
      sKeys.put(9, "model");
      sKeys.put(10, "selectCount");
      sKeys.put(11, "selected");
      sKeys.put(12, "text");
      sKeys.put(13, "time");
    }
  }

  /**
   * Holder class filled on the first getLayoutId call. Its 19 tag keys are the same strings that
   * getDataBinder compares against, so the two tables must list the same layouts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/dialog_edit_discuss_0", R.layout.dialog_edit_discuss);
      sKeys.put("layout/layout_answer_item_0", R.layout.layout_answer_item);
      sKeys.put("layout/layout_camera_container_0", R.layout.layout_camera_container);
      sKeys.put("layout/layout_dialog_permission_died_0", R.layout.layout_dialog_permission_died);
      sKeys.put("layout/layout_dialog_permission_pre_0", R.layout.layout_dialog_permission_pre);
      sKeys.put("layout/layout_event_info_0", R.layout.layout_event_info);
      sKeys.put("layout/layout_exo_0", R.layout.layout_exo);
      sKeys.put("layout/layout_live_discuss_item_0", R.layout.layout_live_discuss_item);
      sKeys.put("layout/layout_multi_video_0", R.layout.layout_multi_video);
      sKeys.put("layout/layout_player_0", R.layout.layout_player);
      sKeys.put("layout/layout_request_permission_0", R.layout.layout_request_permission);
      sKeys.put("layout/layout_server_ip_item_0", R.layout.layout_server_ip_item);
      sKeys.put("layout/layout_server_item_0", R.layout.layout_server_item);
      sKeys.put("layout/layout_speak_0", R.layout.layout_speak);
      sKeys.put("layout/layout_speak_users_0", R.layout.layout_speak_users);
      sKeys.put("layout/layout_speak_users_item_0", R.layout.layout_speak_users_item);
      sKeys.put("layout/layout_speak_users_item_land_0", R.layout.layout_speak_users_item_land);
      sKeys.put("layout/layout_statistical_parent_0", R.layout.layout_statistical_parent);
      sKeys.put("layout/layout_video_item_0", R.layout.layout_video_item);
    }
  }
}
