/*
 * Holds typed references to the views of the activity_session_setting layout, so callers do not
 * repeat id lookups. Callers get an instance from inflate, which inflates the layout and hands the
 * new tree to bind, or from bind directly on a tree inflated elsewhere. bind resolves all 31 ids
 * in a fixed order. It stops at the first id with no match and throws, so a returned binding never
 * holds a null field. The root must be a LinearLayoutCompat because bind casts it before building
 * the object, and getRoot returns that same view.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView;
import com.ixlevel.whochat.ui.view.OcToolBar;

public final class ActivitySessionSettingBinding implements ViewBinding {
  /**
   * The top view of the inflated tree, kept private and exposed through getRoot. bind casts the
   * root to this type, so a layout whose top element is another class fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public field below is the view found under the root for the id with the matching
   * snake_case name, here cl_search. Every field is final and set once by the constructor, and
   * bind checks each one for null first, so callers need no null check.
   */
  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final AvatarMultiView ivAvatar;

  @NonNull
  public final LinearLayoutCompat llChatMute;

  @NonNull
  public final LinearLayoutCompat llChatSetting;

  @NonNull
  public final LinearLayoutCompat llChatTop;

  @NonNull
  public final LinearLayoutCompat llGroupManager;

  @NonNull
  public final LinearLayoutCompat llGroupNotice;

  @NonNull
  public final LinearLayoutCompat llGroupSessionAllMember;

  @NonNull
  public final LinearLayoutCompat llGroupSessionName;

  @NonNull
  public final LinearLayoutCompat llNickName;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final LinearLayoutCompat llSearchDoc;

  @NonNull
  public final LinearLayoutCompat llSearchFile;

  @NonNull
  public final LinearLayoutCompat llSearchLink;

  @NonNull
  public final LinearLayoutCompat llSearchMedia;

  @NonNull
  public final LinearLayoutCompat llSearchMessage;

  /**
   * Declared as RecyclerView, so the view with id recycler_avatar must be that class or a
   * subclass. Otherwise the assignment in bind throws a ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final RecyclerView recyclerAvatar;

  /**
   * Both switches are held as SwitchCompat. This class sets no listener or checked state on them,
   * so that is up to the code using the binding.
   */
  @NonNull
  public final SwitchCompat switchMute;

  @NonNull
  public final SwitchCompat switchSticky;

  @NonNull
  public final OcToolBar toolbar;

  @NonNull
  public final TextView tvClearMessage;

  @NonNull
  public final TextView tvDisbandGroup;

  @NonNull
  public final TextView tvExitGroup;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSessionName;

  /**
   * These five fields are typed as plain View, so any view class carrying these ids is accepted
   * without a cast failure.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineDeleteGroup;

  @NonNull
  public final View viewLineExitGroup;

  @NonNull
  public final View viewLineNick;

  @NonNull
  public final View viewLineSearch;

  /**
   * Private, so bind is the only caller and every argument has already been checked for null. The
   * argument order must match the call at the end of bind, because many parameters share a type
   * and a swap would still compile.
   */
  private ActivitySessionSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clSearch, @NonNull AvatarMultiView ivAvatar,
      @NonNull LinearLayoutCompat llChatMute, @NonNull LinearLayoutCompat llChatSetting,
      @NonNull LinearLayoutCompat llChatTop, @NonNull LinearLayoutCompat llGroupManager,
      @NonNull LinearLayoutCompat llGroupNotice, @NonNull LinearLayoutCompat llGroupSessionAllMember,
      @NonNull LinearLayoutCompat llGroupSessionName, @NonNull LinearLayoutCompat llNickName,
      @NonNull LinearLayoutCompat llSearch, @NonNull LinearLayoutCompat llSearchDoc,
      @NonNull LinearLayoutCompat llSearchFile, @NonNull LinearLayoutCompat llSearchLink,
      @NonNull LinearLayoutCompat llSearchMedia, @NonNull LinearLayoutCompat llSearchMessage,
      @NonNull RecyclerView recyclerAvatar, @NonNull SwitchCompat switchMute,
      @NonNull SwitchCompat switchSticky, @NonNull OcToolBar toolbar,
      @NonNull TextView tvClearMessage, @NonNull TextView tvDisbandGroup,
      @NonNull TextView tvExitGroup, @NonNull TextView tvMemberCount, @NonNull TextView tvReport,
      @NonNull TextView tvSessionName, @NonNull View viewLine, @NonNull View viewLineDeleteGroup,
      @NonNull View viewLineExitGroup, @NonNull View viewLineNick, @NonNull View viewLineSearch) {
    this.rootView = rootView;
    this.clSearch = clSearch;
    this.ivAvatar = ivAvatar;
    this.llChatMute = llChatMute;
    this.llChatSetting = llChatSetting;
    this.llChatTop = llChatTop;
    this.llGroupManager = llGroupManager;
    this.llGroupNotice = llGroupNotice;
    this.llGroupSessionAllMember = llGroupSessionAllMember;
    this.llGroupSessionName = llGroupSessionName;
    this.llNickName = llNickName;
    this.llSearch = llSearch;
    this.llSearchDoc = llSearchDoc;
    this.llSearchFile = llSearchFile;
    this.llSearchLink = llSearchLink;
    this.llSearchMedia = llSearchMedia;
    this.llSearchMessage = llSearchMessage;
    this.recyclerAvatar = recyclerAvatar;
    this.switchMute = switchMute;
    this.switchSticky = switchSticky;
    this.toolbar = toolbar;
    this.tvClearMessage = tvClearMessage;
    this.tvDisbandGroup = tvDisbandGroup;
    this.tvExitGroup = tvExitGroup;
    this.tvMemberCount = tvMemberCount;
    this.tvReport = tvReport;
    this.tvSessionName = tvSessionName;
    this.viewLine = viewLine;
    this.viewLineDeleteGroup = viewLineDeleteGroup;
    this.viewLineExitGroup = viewLineExitGroup;
    this.viewLineNick = viewLineNick;
    this.viewLineSearch = viewLineSearch;
  }

  /**
   * Returns the same root that bind received, so the caller can hand it to setContentView or add
   * it to a parent.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no parent to build LayoutParams
   * from. This suits handing the root straight to setContentView.
   */
  @NonNull
  public static ActivitySessionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. When a parent is given, the inflater uses it to build the
   * root's LayoutParams even if the view is not attached.
   */
  @NonNull
  public static ActivitySessionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here and attachment is done by hand below. This way the inflater
    // returns the new root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_session_setting, parent, false);
    // Attachment happens before bind runs, so a tree that lacks one of the ids is already in the
    // parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a tree that is already inflated. The lookup order below decides which id is reported
   * when several are missing: the earliest one in the sequence wins.
   */
  @NonNull
  public static ActivitySessionSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still names the
    // view that was not found. The return at the end of the block is the only normal way out.
    missingId: {
      id = R.id.cl_search;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      // Example: if cl_search resolves but iv_avatar does not, id is reassigned to R.id.iv_avatar
      // here, the lookup returns null, and the break carries that id out, so the error names
      // iv_avatar.
      id = R.id.iv_avatar;
      AvatarMultiView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_chat_mute;
      LinearLayoutCompat llChatMute = ViewBindings.findChildViewById(rootView, id);
      if (llChatMute == null) {
        break missingId;
      }

      id = R.id.ll_chat_setting;
      LinearLayoutCompat llChatSetting = ViewBindings.findChildViewById(rootView, id);
      if (llChatSetting == null) {
        break missingId;
      }

      id = R.id.ll_chat_top;
      LinearLayoutCompat llChatTop = ViewBindings.findChildViewById(rootView, id);
      if (llChatTop == null) {
        break missingId;
      }

      id = R.id.ll_group_manager;
      LinearLayoutCompat llGroupManager = ViewBindings.findChildViewById(rootView, id);
      if (llGroupManager == null) {
        break missingId;
      }

      id = R.id.ll_group_notice;
      LinearLayoutCompat llGroupNotice = ViewBindings.findChildViewById(rootView, id);
      if (llGroupNotice == null) {
        break missingId;
      }

      id = R.id.ll_group_session_all_member;
      LinearLayoutCompat llGroupSessionAllMember = ViewBindings.findChildViewById(rootView, id);
      if (llGroupSessionAllMember == null) {
        break missingId;
      }

      id = R.id.ll_group_session_name;
      LinearLayoutCompat llGroupSessionName = ViewBindings.findChildViewById(rootView, id);
      if (llGroupSessionName == null) {
        break missingId;
      }

      id = R.id.ll_nick_name;
      LinearLayoutCompat llNickName = ViewBindings.findChildViewById(rootView, id);
      if (llNickName == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_doc;
      LinearLayoutCompat llSearchDoc = ViewBindings.findChildViewById(rootView, id);
      if (llSearchDoc == null) {
        break missingId;
      }

      id = R.id.ll_search_file;
      LinearLayoutCompat llSearchFile = ViewBindings.findChildViewById(rootView, id);
      if (llSearchFile == null) {
        break missingId;
      }

      id = R.id.ll_search_link;
      LinearLayoutCompat llSearchLink = ViewBindings.findChildViewById(rootView, id);
      if (llSearchLink == null) {
        break missingId;
      }

      id = R.id.ll_search_media;
      LinearLayoutCompat llSearchMedia = ViewBindings.findChildViewById(rootView, id);
      if (llSearchMedia == null) {
        break missingId;
      }

      id = R.id.ll_search_message;
      LinearLayoutCompat llSearchMessage = ViewBindings.findChildViewById(rootView, id);
      if (llSearchMessage == null) {
        break missingId;
      }

      id = R.id.recycler_avatar;
      RecyclerView recyclerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAvatar == null) {
        break missingId;
      }

      id = R.id.switch_mute;
      SwitchCompat switchMute = ViewBindings.findChildViewById(rootView, id);
      if (switchMute == null) {
        break missingId;
      }

      id = R.id.switch_sticky;
      SwitchCompat switchSticky = ViewBindings.findChildViewById(rootView, id);
      if (switchSticky == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OcToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_clear_message;
      TextView tvClearMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvClearMessage == null) {
        break missingId;
      }

      id = R.id.tv_disband_group;
      TextView tvDisbandGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvDisbandGroup == null) {
        break missingId;
      }

      id = R.id.tv_exit_group;
      TextView tvExitGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvExitGroup == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_session_name;
      TextView tvSessionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_delete_group;
      View viewLineDeleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewLineDeleteGroup == null) {
        break missingId;
      }

      id = R.id.view_line_exit_group;
      View viewLineExitGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewLineExitGroup == null) {
        break missingId;
      }

      id = R.id.view_line_nick;
      View viewLineNick = ViewBindings.findChildViewById(rootView, id);
      if (viewLineNick == null) {
        break missingId;
      }

      id = R.id.view_line_search;
      View viewLineSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewLineSearch == null) {
        break missingId;
      }

      // Reached only after all 31 lookups succeed. The root is cast here without a type check, so
      // a root of another class throws a ClassCastException instead of the missing-view error.
      return new ActivitySessionSettingBinding((LinearLayoutCompat) rootView, clSearch, ivAvatar,
          llChatMute, llChatSetting, llChatTop, llGroupManager, llGroupNotice,
          llGroupSessionAllMember, llGroupSessionName, llNickName, llSearch, llSearchDoc,
          llSearchFile, llSearchLink, llSearchMedia, llSearchMessage, recyclerAvatar, switchMute,
          switchSticky, toolbar, tvClearMessage, tvDisbandGroup, tvExitGroup, tvMemberCount,
          tvReport, tvSessionName, viewLine, viewLineDeleteGroup, viewLineExitGroup, viewLineNick,
          viewLineSearch);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, for
    // example one ending in id/iv_avatar, which makes the failure message point at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind and of both
    // inflate methods that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
