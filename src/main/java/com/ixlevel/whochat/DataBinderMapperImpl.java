/*
 * Maps layout resource ids to generated binding classes for 27 layouts. getDataBinder turns an
 * R.layout id into a local id from 1 to 27 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that
 * the root view's tag names the same layout and constructs the matching binding. getLayoutId goes
 * the other way, from a tag string to the R.layout id, through InnerLayoutIdLookup. The two tables
 * and the switch must list the same layouts with the same tag strings, or the two directions
 * disagree. convertBrIdToString and collectDependencies report the single binding-variable name
 * and two further mappers.
 */
package com.ixlevel.whochat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.whochat.databinding.ActivityAccountSafeBindingImpl;
import com.ixlevel.whochat.databinding.ActivityAddExternalMemberBindingImpl;
import com.ixlevel.whochat.databinding.ActivityApplyForAddMemberBindingImpl;
import com.ixlevel.whochat.databinding.ActivityCommonUserDashboardRootBindingImpl;
import com.ixlevel.whochat.databinding.ActivityExternalContactBindingImpl;
import com.ixlevel.whochat.databinding.ActivityFeedbackBindingImpl;
import com.ixlevel.whochat.databinding.ActivityLayoutExternalMemberSettingBindingImpl;
import com.ixlevel.whochat.databinding.ActivityLayoutWebviewBindingImpl;
import com.ixlevel.whochat.databinding.ActivityNewExternalMemberBindingImpl;
import com.ixlevel.whochat.databinding.ActivityPrivateBindingImpl;
import com.ixlevel.whochat.databinding.DialogAppUpdateBindingImpl;
import com.ixlevel.whochat.databinding.DialogDelExternalMemberBindingImpl;
import com.ixlevel.whochat.databinding.DialogLayoutCommonBindingImpl;
import com.ixlevel.whochat.databinding.DialogLayoutDashboardClassifyBindingImpl;
import com.ixlevel.whochat.databinding.DialogLayoutPrivateBindingImpl;
import com.ixlevel.whochat.databinding.DialogLayoutPrivateSecondBindingImpl;
import com.ixlevel.whochat.databinding.FragmentCommonUseDashboardBindingImpl;
import com.ixlevel.whochat.databinding.FragmentCommonUseSettingBindingImpl;
import com.ixlevel.whochat.databinding.FragmentLayoutReportDocBindingImpl;
import com.ixlevel.whochat.databinding.ItemLayoutCommonUseAppBindingImpl;
import com.ixlevel.whochat.databinding.LayoutAddExternalMemberBindingImpl;
import com.ixlevel.whochat.databinding.LayoutAlreadyAddAppBindingImpl;
import com.ixlevel.whochat.databinding.LayoutFragmentBindingImpl;
import com.ixlevel.whochat.databinding.LayoutItemExternalContactBindingImpl;
import com.ixlevel.whochat.databinding.LayoutItemNewMemberBindingImpl;
import com.ixlevel.whochat.databinding.LayoutPermissionRequestBindingImpl;
import com.ixlevel.whochat.databinding.PopupAddAndRemoveBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table here is static and filled once during class initialization, so instances hold no
 * state of their own and any instance gives the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 27 with no gaps or repeats, and none may be 0. SparseIntArray.get
   * returns 0 for an absent key, and getDataBinder reads 0 as a layout this class does not handle.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTSAFE = 1;

  private static final int LAYOUT_ACTIVITYADDEXTERNALMEMBER = 2;

  private static final int LAYOUT_ACTIVITYAPPLYFORADDMEMBER = 3;

  private static final int LAYOUT_ACTIVITYCOMMONUSERDASHBOARDROOT = 4;

  private static final int LAYOUT_ACTIVITYEXTERNALCONTACT = 5;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 6;

  private static final int LAYOUT_ACTIVITYLAYOUTEXTERNALMEMBERSETTING = 7;

  private static final int LAYOUT_ACTIVITYLAYOUTWEBVIEW = 8;

  private static final int LAYOUT_ACTIVITYNEWEXTERNALMEMBER = 9;

  private static final int LAYOUT_ACTIVITYPRIVATE = 10;

  private static final int LAYOUT_DIALOGAPPUPDATE = 11;

  private static final int LAYOUT_DIALOGDELEXTERNALMEMBER = 12;

  private static final int LAYOUT_DIALOGLAYOUTCOMMON = 13;

  private static final int LAYOUT_DIALOGLAYOUTDASHBOARDCLASSIFY = 14;

  private static final int LAYOUT_DIALOGLAYOUTPRIVATE = 15;

  private static final int LAYOUT_DIALOGLAYOUTPRIVATESECOND = 16;

  /**
   * These values are used only inside this class through their names. Renumbering changes nothing
   * outside it as long as the values stay distinct and positive.
   */
  private static final int LAYOUT_FRAGMENTCOMMONUSEDASHBOARD = 17;

  private static final int LAYOUT_FRAGMENTCOMMONUSESETTING = 18;

  private static final int LAYOUT_FRAGMENTLAYOUTREPORTDOC = 19;

  private static final int LAYOUT_ITEMLAYOUTCOMMONUSEAPP = 20;

  private static final int LAYOUT_LAYOUTADDEXTERNALMEMBER = 21;

  private static final int LAYOUT_LAYOUTALREADYADDAPP = 22;

  private static final int LAYOUT_LAYOUTFRAGMENT = 23;

  private static final int LAYOUT_LAYOUTITEMEXTERNALCONTACT = 24;

  private static final int LAYOUT_LAYOUTITEMNEWMEMBER = 25;

  private static final int LAYOUT_LAYOUTPERMISSIONREQUEST = 26;

  /**
   * Highest local id; it equals the number of entries put into INTERNAL_LAYOUT_ID_LOOKUP and into
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_POPUPADDANDREMOVE = 27;

  /**
   * Keyed by R.layout id, with the local id as the value. The 27 is only an initial capacity, so
   * adding a layout still works without changing it, since the array grows.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Runs once when the class is first initialized, before any getDataBinder call can read the
    // table; afterwards get(R.layout.activity_feedback) returns 6.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.activity_account_safe, LAYOUT_ACTIVITYACCOUNTSAFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.activity_add_external_member, LAYOUT_ACTIVITYADDEXTERNALMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.activity_apply_for_add_member, LAYOUT_ACTIVITYAPPLYFORADDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.activity_common_user_dashboard_root, LAYOUT_ACTIVITYCOMMONUSERDASHBOARDROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.activity_external_contact, LAYOUT_ACTIVITYEXTERNALCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.activity_layout_external_member_setting, LAYOUT_ACTIVITYLAYOUTEXTERNALMEMBERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.activity_layout_webview, LAYOUT_ACTIVITYLAYOUTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.activity_new_external_member, LAYOUT_ACTIVITYNEWEXTERNALMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.activity_private, LAYOUT_ACTIVITYPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.dialog_app_update, LAYOUT_DIALOGAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.dialog_del_external_member, LAYOUT_DIALOGDELEXTERNALMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.dialog_layout_common, LAYOUT_DIALOGLAYOUTCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.dialog_layout_dashboard_classify, LAYOUT_DIALOGLAYOUTDASHBOARDCLASSIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.dialog_layout_private, LAYOUT_DIALOGLAYOUTPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.dialog_layout_private_second, LAYOUT_DIALOGLAYOUTPRIVATESECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.fragment_common_use_dashboard, LAYOUT_FRAGMENTCOMMONUSEDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.fragment_common_use_setting, LAYOUT_FRAGMENTCOMMONUSESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.fragment_layout_report_doc, LAYOUT_FRAGMENTLAYOUTREPORTDOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.item_layout_common_use_app, LAYOUT_ITEMLAYOUTCOMMONUSEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.layout_add_external_member, LAYOUT_LAYOUTADDEXTERNALMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.layout_already_add_app, LAYOUT_LAYOUTALREADYADDAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.layout_fragment, LAYOUT_LAYOUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.layout_item_external_contact, LAYOUT_LAYOUTITEMEXTERNALCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.layout_item_new_member, LAYOUT_LAYOUTITEMNEWMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.layout_permission_request, LAYOUT_LAYOUTPERMISSIONREQUEST);
    // A layout whose put is missing here makes getDataBinder return null for it, even when the
    // switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevel.whochat.R.layout.popup_add_and_remove, LAYOUT_POPUPADDANDREMOVE);
  }

  /**
   * Builds the binding for a single-root layout. Returns null for a layoutId not in the table and
   * throws RuntimeException when the root view has no tag. Throws IllegalArgumentException when
   * the tag does not name this layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local ids are handled; 0 skips straight to the null return at the end.
    if(localizedLayoutId > 0) {
      // The tag is read from the same root view that is later passed to the binding constructor.
      final Object tag = view.getTag();
      if(tag == null) {
        // A view without a tag cannot be matched to any layout variant, so this is thrown before
        // the switch is reached.
        throw new RuntimeException("view must have a tag");
      }
      // Trace: R.layout.activity_feedback gives 6, so case LAYOUT_ACTIVITYFEEDBACK compares the
      // tag with "layout/activity_feedback_0" and, on a match, returns a new
      // ActivityFeedbackBindingImpl. There is no default branch, so a local id without a case
      // would fall to the null return; each id from 1 to 27 has one.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTSAFE: {
          // The literal is on the left of equals, so a tag of any type is compared without a cast.
          // Only an exact String match passes, and each case accepts only the _0 suffix.
          if ("layout/activity_account_safe_0".equals(tag)) {
            return new ActivityAccountSafeBindingImpl(component, view);
          }
          // The error text carries the received tag, so a view inflated with an unexpected tag
          // shows what it had.
          throw new IllegalArgumentException("The tag for activity_account_safe is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDEXTERNALMEMBER: {
          if ("layout/activity_add_external_member_0".equals(tag)) {
            return new ActivityAddExternalMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_external_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPLYFORADDMEMBER: {
          if ("layout/activity_apply_for_add_member_0".equals(tag)) {
            return new ActivityApplyForAddMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apply_for_add_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMONUSERDASHBOARDROOT: {
          if ("layout/activity_common_user_dashboard_root_0".equals(tag)) {
            return new ActivityCommonUserDashboardRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_user_dashboard_root is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXTERNALCONTACT: {
          if ("layout/activity_external_contact_0".equals(tag)) {
            return new ActivityExternalContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_external_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAYOUTEXTERNALMEMBERSETTING: {
          if ("layout/activity_layout_external_member_setting_0".equals(tag)) {
            return new ActivityLayoutExternalMemberSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_layout_external_member_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAYOUTWEBVIEW: {
          if ("layout/activity_layout_webview_0".equals(tag)) {
            return new ActivityLayoutWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_layout_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWEXTERNALMEMBER: {
          if ("layout/activity_new_external_member_0".equals(tag)) {
            return new ActivityNewExternalMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_external_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVATE: {
          if ("layout/activity_private_0".equals(tag)) {
            return new ActivityPrivateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_private is invalid. Received: " + tag);
        }
        // The dialog layouts follow the same pattern: one accepted tag and one constructor,
        // otherwise IllegalArgumentException.
        case  LAYOUT_DIALOGAPPUPDATE: {
          if ("layout/dialog_app_update_0".equals(tag)) {
            return new DialogAppUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_app_update is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELEXTERNALMEMBER: {
          if ("layout/dialog_del_external_member_0".equals(tag)) {
            return new DialogDelExternalMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_del_external_member is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTCOMMON: {
          if ("layout/dialog_layout_common_0".equals(tag)) {
            return new DialogLayoutCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTDASHBOARDCLASSIFY: {
          if ("layout/dialog_layout_dashboard_classify_0".equals(tag)) {
            return new DialogLayoutDashboardClassifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_dashboard_classify is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTPRIVATE: {
          if ("layout/dialog_layout_private_0".equals(tag)) {
            return new DialogLayoutPrivateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_private is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLAYOUTPRIVATESECOND: {
          if ("layout/dialog_layout_private_second_0".equals(tag)) {
            return new DialogLayoutPrivateSecondBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_private_second is invalid. Received: " + tag);
        }
        // Fragment layouts are checked in the same way. Each call constructs a new binding object,
        // so bindings are never shared between views.
        case  LAYOUT_FRAGMENTCOMMONUSEDASHBOARD: {
          if ("layout/fragment_common_use_dashboard_0".equals(tag)) {
            return new FragmentCommonUseDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_use_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONUSESETTING: {
          if ("layout/fragment_common_use_setting_0".equals(tag)) {
            return new FragmentCommonUseSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_use_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLAYOUTREPORTDOC: {
          if ("layout/fragment_layout_report_doc_0".equals(tag)) {
            return new FragmentLayoutReportDocBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_layout_report_doc is invalid. Received: " + tag);
        }
        // The item layout has no special handling; every inflated item view goes through this same
        // tag check and gets its own binding.
        case  LAYOUT_ITEMLAYOUTCOMMONUSEAPP: {
          if ("layout/item_layout_common_use_app_0".equals(tag)) {
            return new ItemLayoutCommonUseAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_common_use_app is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTADDEXTERNALMEMBER: {
          if ("layout/layout_add_external_member_0".equals(tag)) {
            return new LayoutAddExternalMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_add_external_member is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTALREADYADDAPP: {
          if ("layout/layout_already_add_app_0".equals(tag)) {
            return new LayoutAlreadyAddAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_already_add_app is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFRAGMENT: {
          if ("layout/layout_fragment_0".equals(tag)) {
            return new LayoutFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMEXTERNALCONTACT: {
          if ("layout/layout_item_external_contact_0".equals(tag)) {
            return new LayoutItemExternalContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_external_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMNEWMEMBER: {
          if ("layout/layout_item_new_member_0".equals(tag)) {
            return new LayoutItemNewMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_new_member is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPERMISSIONREQUEST: {
          if ("layout/layout_permission_request_0".equals(tag)) {
            return new LayoutPermissionRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_permission_request is invalid. Received: " + tag);
        }
        // Final case, local id 27. Its tag string must match the last key put into
        // InnerLayoutIdLookup.
        case  LAYOUT_POPUPADDANDREMOVE: {
          if ("layout/popup_add_and_remove_0".equals(tag)) {
            return new PopupAddAndRemoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_add_and_remove is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, because every matched
    // case either returns or throws.
    return null;
  }

  /**
   * Multi-root variant. For a known layout it requires a tag on the first view but has no case for
   * any layout, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below is never
    // out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the switch: maps a tag string to its R.layout id, returning 0 when the tag is null
   * or not one of the 27 keys. Example: "layout/activity_private_0" gives
   * R.layout.activity_private, while "layout/activity_private_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing keeps an unknown tag from throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding-variable id: 0 gives "_all", and any other id gives null, since
   * SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list with two newly created mappers on each call; their order in the list is the
   * order they are added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Dependency mapper from the androidx data binding baseAdapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Second dependency mapper, from the com.chad.library package.
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built when sKeys is first accessed, not when the outer class loads,
   * following Java's lazy class initialization.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 matches BR._all, the only binding-variable id declared.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Same lazy holder pattern, used for the tag-to-layout table that getLayoutId reads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Each key must equal the tag literal tested for the same layout in getDataBinder, or a tag
      // accepted there would map to 0 here.
      sKeys.put("layout/activity_account_safe_0", com.ixlevel.whochat.R.layout.activity_account_safe);
      sKeys.put("layout/activity_add_external_member_0", com.ixlevel.whochat.R.layout.activity_add_external_member);
      sKeys.put("layout/activity_apply_for_add_member_0", com.ixlevel.whochat.R.layout.activity_apply_for_add_member);
      sKeys.put("layout/activity_common_user_dashboard_root_0", com.ixlevel.whochat.R.layout.activity_common_user_dashboard_root);
      sKeys.put("layout/activity_external_contact_0", com.ixlevel.whochat.R.layout.activity_external_contact);
      sKeys.put("layout/activity_feedback_0", com.ixlevel.whochat.R.layout.activity_feedback);
      sKeys.put("layout/activity_layout_external_member_setting_0", com.ixlevel.whochat.R.layout.activity_layout_external_member_setting);
      sKeys.put("layout/activity_layout_webview_0", com.ixlevel.whochat.R.layout.activity_layout_webview);
      sKeys.put("layout/activity_new_external_member_0", com.ixlevel.whochat.R.layout.activity_new_external_member);
      sKeys.put("layout/activity_private_0", com.ixlevel.whochat.R.layout.activity_private);
      sKeys.put("layout/dialog_app_update_0", com.ixlevel.whochat.R.layout.dialog_app_update);
      sKeys.put("layout/dialog_del_external_member_0", com.ixlevel.whochat.R.layout.dialog_del_external_member);
      sKeys.put("layout/dialog_layout_common_0", com.ixlevel.whochat.R.layout.dialog_layout_common);
      sKeys.put("layout/dialog_layout_dashboard_classify_0", com.ixlevel.whochat.R.layout.dialog_layout_dashboard_classify);
      sKeys.put("layout/dialog_layout_private_0", com.ixlevel.whochat.R.layout.dialog_layout_private);
      sKeys.put("layout/dialog_layout_private_second_0", com.ixlevel.whochat.R.layout.dialog_layout_private_second);
      sKeys.put("layout/fragment_common_use_dashboard_0", com.ixlevel.whochat.R.layout.fragment_common_use_dashboard);
      sKeys.put("layout/fragment_common_use_setting_0", com.ixlevel.whochat.R.layout.fragment_common_use_setting);
      sKeys.put("layout/fragment_layout_report_doc_0", com.ixlevel.whochat.R.layout.fragment_layout_report_doc);
      sKeys.put("layout/item_layout_common_use_app_0", com.ixlevel.whochat.R.layout.item_layout_common_use_app);
      sKeys.put("layout/layout_add_external_member_0", com.ixlevel.whochat.R.layout.layout_add_external_member);
      sKeys.put("layout/layout_already_add_app_0", com.ixlevel.whochat.R.layout.layout_already_add_app);
      sKeys.put("layout/layout_fragment_0", com.ixlevel.whochat.R.layout.layout_fragment);
      sKeys.put("layout/layout_item_external_contact_0", com.ixlevel.whochat.R.layout.layout_item_external_contact);
      sKeys.put("layout/layout_item_new_member_0", com.ixlevel.whochat.R.layout.layout_item_new_member);
      sKeys.put("layout/layout_permission_request_0", com.ixlevel.whochat.R.layout.layout_permission_request);
      // 27 entries in all, one for each local id.
      sKeys.put("layout/popup_add_and_remove_0", com.ixlevel.whochat.R.layout.popup_add_and_remove);
    }
  }
}
