/*
 * Maps layout resource ids and view tags to the generated binding classes of this module's
 * thirteen data-bound layouts, and maps bindable property ids to their names. getDataBinder first
 * turns a resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, then checks
 * the root view's tag against the expected "layout/<name>_0" string before building the matching
 * binding. getLayoutId goes the other way, from tag to resource id, and convertBrIdToString turns
 * a property id into its name; both read static tables kept in nested holder classes.
 * collectDependencies returns the mappers of the other modules this one is paired with.
 */
package com.galtabex.classroom;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.databinding.ClassroomActivityBindingImpl;
import com.galtabex.classroom.databinding.ClassroomActivityRtmpRoomBindingImpl;
import com.galtabex.classroom.databinding.ClassroomAnnouncementFilterItemBindingImpl;
import com.galtabex.classroom.databinding.ClassroomCourseRecommendItemBindingImpl;
import com.galtabex.classroom.databinding.ClassroomCourseRecommendTeacherItemBindingImpl;
import com.galtabex.classroom.databinding.ClassroomDiscussItemBindingImpl;
import com.galtabex.classroom.databinding.ClassroomEditDiscussDialogBindingImpl;
import com.galtabex.classroom.databinding.ClassroomLayoutRtmpAnnouncementItemBindingImpl;
import com.galtabex.classroom.databinding.ClassroomLayoutTeacherIconBindingImpl;
import com.galtabex.classroom.databinding.ClassroomPlayerInteractiveLayoutBindingImpl;
import com.galtabex.classroom.databinding.LayoutRtmpDiscussInputBindingImpl;
import com.galtabex.classroom.databinding.LayoutRtmpRoomDiscussItemBindingImpl;
import com.galtabex.classroom.databinding.LayoutRtmpRoomDiscussWebviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * has to stay free to mean that the layout does not belong to this module.
   */
  private static final int LAYOUT_CLASSROOMACTIVITY = 1;

  private static final int LAYOUT_CLASSROOMACTIVITYRTMPROOM = 2;

  private static final int LAYOUT_CLASSROOMANNOUNCEMENTFILTERITEM = 3;

  private static final int LAYOUT_CLASSROOMCOURSERECOMMENDITEM = 4;

  private static final int LAYOUT_CLASSROOMCOURSERECOMMENDTEACHERITEM = 5;

  private static final int LAYOUT_CLASSROOMDISCUSSITEM = 6;

  private static final int LAYOUT_CLASSROOMEDITDISCUSSDIALOG = 7;

  private static final int LAYOUT_CLASSROOMLAYOUTRTMPANNOUNCEMENTITEM = 8;

  private static final int LAYOUT_CLASSROOMLAYOUTTEACHERICON = 9;

  private static final int LAYOUT_CLASSROOMPLAYERINTERACTIVELAYOUT = 10;

  private static final int LAYOUT_LAYOUTRTMPDISCUSSINPUT = 11;

  private static final int LAYOUT_LAYOUTRTMPROOMDISCUSSITEM = 12;

  private static final int LAYOUT_LAYOUTRTMPROOMDISCUSSWEBVIEW = 13;

  /**
   * Keyed by R.layout resource id, valued by the local constants above; sized for its thirteen
   * entries, one per layout handled by the switch in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each put pairs a resource id with its local constant; a layout added here also needs a case
    // in getDataBinder and a tag entry in InnerLayoutIdLookup, or its tag will not resolve.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classroom_activity, LAYOUT_CLASSROOMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classroom_activity_rtmp_room, LAYOUT_CLASSROOMACTIVITYRTMPROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classroom_announcement_filter_item, LAYOUT_CLASSROOMANNOUNCEMENTFILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classroom_course_recommend_item, LAYOUT_CLASSROOMCOURSERECOMMENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classroom_course_recommend_teacher_item, LAYOUT_CLASSROOMCOURSERECOMMENDTEACHERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classroom_discuss_item, LAYOUT_CLASSROOMDISCUSSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classroom_edit_discuss_dialog, LAYOUT_CLASSROOMEDITDISCUSSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classroom_layout_rtmp_announcement_item, LAYOUT_CLASSROOMLAYOUTRTMPANNOUNCEMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classroom_layout_teacher_icon, LAYOUT_CLASSROOMLAYOUTTEACHERICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classroom_player_interactive_layout, LAYOUT_CLASSROOMPLAYERINTERACTIVELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rtmp_discuss_input, LAYOUT_LAYOUTRTMPDISCUSSINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rtmp_room_discuss_item, LAYOUT_LAYOUTRTMPROOMDISCUSSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rtmp_room_discuss_webview, LAYOUT_LAYOUTRTMPROOMDISCUSSWEBVIEW);
  }

  /**
   * Builds the binding for a single-root layout. Example: layoutId R.layout.classroom_discuss_item
   * gives local id 6, the view's tag must equal "layout/classroom_discuss_item_0", and a new
   * ClassroomDiscussItemBindingImpl is returned; any other layout id gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown resource ids come back as 0 here, which skips the whole block and ends in the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be this module's, so views of foreign
      // layouts are never checked.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched to a binding class, so this
      // fails hard instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CLASSROOMACTIVITY: {
          // The string is compared with equals on the literal, so a null tag could not reach here
          // anyway and any other tag value falls to the throw below.
          if ("layout/classroom_activity_0".equals(tag)) {
            return new ClassroomActivityBindingImpl(component, view);
          }
          // A tag that names another layout means the view and layoutId disagree; the message
          // includes the received tag to show which one arrived.
          throw new IllegalArgumentException("The tag for classroom_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSROOMACTIVITYRTMPROOM: {
          if ("layout/classroom_activity_rtmp_room_0".equals(tag)) {
            return new ClassroomActivityRtmpRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classroom_activity_rtmp_room is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSROOMANNOUNCEMENTFILTERITEM: {
          if ("layout/classroom_announcement_filter_item_0".equals(tag)) {
            return new ClassroomAnnouncementFilterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classroom_announcement_filter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSROOMCOURSERECOMMENDITEM: {
          if ("layout/classroom_course_recommend_item_0".equals(tag)) {
            return new ClassroomCourseRecommendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classroom_course_recommend_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSROOMCOURSERECOMMENDTEACHERITEM: {
          if ("layout/classroom_course_recommend_teacher_item_0".equals(tag)) {
            return new ClassroomCourseRecommendTeacherItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classroom_course_recommend_teacher_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSROOMDISCUSSITEM: {
          if ("layout/classroom_discuss_item_0".equals(tag)) {
            return new ClassroomDiscussItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classroom_discuss_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSROOMEDITDISCUSSDIALOG: {
          if ("layout/classroom_edit_discuss_dialog_0".equals(tag)) {
            return new ClassroomEditDiscussDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classroom_edit_discuss_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSROOMLAYOUTRTMPANNOUNCEMENTITEM: {
          if ("layout/classroom_layout_rtmp_announcement_item_0".equals(tag)) {
            return new ClassroomLayoutRtmpAnnouncementItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classroom_layout_rtmp_announcement_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSROOMLAYOUTTEACHERICON: {
          if ("layout/classroom_layout_teacher_icon_0".equals(tag)) {
            return new ClassroomLayoutTeacherIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classroom_layout_teacher_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSROOMPLAYERINTERACTIVELAYOUT: {
          if ("layout/classroom_player_interactive_layout_0".equals(tag)) {
            return new ClassroomPlayerInteractiveLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classroom_player_interactive_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRTMPDISCUSSINPUT: {
          if ("layout/layout_rtmp_discuss_input_0".equals(tag)) {
            return new LayoutRtmpDiscussInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_rtmp_discuss_input is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRTMPROOMDISCUSSITEM: {
          if ("layout/layout_rtmp_room_discuss_item_0".equals(tag)) {
            return new LayoutRtmpRoomDiscussItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_rtmp_room_discuss_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRTMPROOMDISCUSSWEBVIEW: {
          if ("layout/layout_rtmp_room_discuss_webview_0".equals(tag)) {
            return new LayoutRtmpRoomDiscussWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_rtmp_room_discuss_webview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every case either
    // returns or throws.
    return null;
  }

  /**
   * Overload for layouts whose binding spans several root views; only the first view's tag is
   * inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Unlike the single-view overload, the tag comes from views[0] alone.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view path, a known layout with an untagged first view is an error
        // rather than a null result.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check this overload returns null for every
      // layout id.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag checks in getDataBinder: "layout/classroom_activity_0" yields
   * R.layout.classroom_activity.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null tags return 0 before the HashMap lookup, so a view without a tag counts as not
    // belonging to this module.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup here is what triggers its static initialiser the first time, so
    // the map is only built once a tag lookup is needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag missing from the map also gives 0; the null check guards the auto-unboxing of the
    // Integer, which would throw on null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the property name for an id from InnerBrLookup; ids with no entry come back as null,
   * because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: localId 7 returns "discuss", and 30 or above returns null, since the table only
    // holds keys 0 through 29.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, so callers may change the result without touching any shared
   * state.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 5 matches the five adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // First entry is the library's own base-adapters mapper; the rest name this module's peers by
    // package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jaldavio.superadapter.DataBinderMapperImpl());
    result.add(new com.jaldavio.supermvp.DataBinderMapperImpl());
    result.add(new com.galtabex.camera.DataBinderMapperImpl());
    result.add(new com.galtabex.live.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: under Java class-loading rules its static block runs on first use of sKeys, so
   * the id-to-name table costs nothing until convertBrIdToString is called.
   */
  private static class InnerBrLookup {
    /**
     * Thirty entries keyed 0 to 29 in a row, each key mapping to one property name string.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cameraOpened");
      sKeys.put(2, "clickable");
      sKeys.put(3, "ctime");
      sKeys.put(4, "currServer");
      sKeys.put(5, "data");
      sKeys.put(6, "delayedPort");
      sKeys.put(7, "discuss");
      sKeys.put(8, "gag");
      sKeys.put(9, "hideDiscuss");
      sKeys.put(10, "isJustShowTeacher");
      sKeys.put(11, "isLive");
      sKeys.put(12, "isLocked");
      sKeys.put(13, "isPlayback");
      sKeys.put(14, "isPlaybackOnline");
      sKeys.put(15, "isTeacherOnline");
      sKeys.put(16, "maxDelay");
      sKeys.put(17, "micModel");
      sKeys.put(18, "model");
      sKeys.put(19, "onlineInfo");
      sKeys.put(20, "recommend");
      sKeys.put(21, "role");
      sKeys.put(22, "selectCount");
      sKeys.put(23, "selected");
      sKeys.put(24, "showQuestion");
      sKeys.put(25, "showTime");
      sKeys.put(26, "text");
      sKeys.put(27, "time");
      sKeys.put(28, "userName");
      sKeys.put(29, "viewModel");
    }
  }

  /**
   * Second holder class, loaded on first use of sKeys from getLayoutId, which keeps the string map
   * out of the class's own static setup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 13, one key per layout tag; every tag here matches the literal that getDataBinder
     * compares against for the same layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/classroom_activity_0", R.layout.classroom_activity);
      sKeys.put("layout/classroom_activity_rtmp_room_0", R.layout.classroom_activity_rtmp_room);
      sKeys.put("layout/classroom_announcement_filter_item_0", R.layout.classroom_announcement_filter_item);
      sKeys.put("layout/classroom_course_recommend_item_0", R.layout.classroom_course_recommend_item);
      sKeys.put("layout/classroom_course_recommend_teacher_item_0", R.layout.classroom_course_recommend_teacher_item);
      sKeys.put("layout/classroom_discuss_item_0", R.layout.classroom_discuss_item);
      sKeys.put("layout/classroom_edit_discuss_dialog_0", R.layout.classroom_edit_discuss_dialog);
      sKeys.put("layout/classroom_layout_rtmp_announcement_item_0", R.layout.classroom_layout_rtmp_announcement_item);
      sKeys.put("layout/classroom_layout_teacher_icon_0", R.layout.classroom_layout_teacher_icon);
      sKeys.put("layout/classroom_player_interactive_layout_0", R.layout.classroom_player_interactive_layout);
      sKeys.put("layout/layout_rtmp_discuss_input_0", R.layout.layout_rtmp_discuss_input);
      sKeys.put("layout/layout_rtmp_room_discuss_item_0", R.layout.layout_rtmp_room_discuss_item);
      sKeys.put("layout/layout_rtmp_room_discuss_webview_0", R.layout.layout_rtmp_room_discuss_webview);
    }
  }
}
