/*
 * Binds the activity_contact_member_detail layout with view binding and holds direct references to
 * its buttons, groups, labels, value text views, avatar, toolbar, scroll view and department list.
 * Both inflate overloads inflate the layout and pass the result to bind. bind looks up every
 * required child by id and builds the binding in one constructor call. If any child is missing
 * from the inflated tree, bind stops with a NullPointerException that names the resource, so the
 * layout file and this class must keep the same ids. The root view is exposed a second time as
 * mainContent.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView;
import com.ixlevel.whochat.ui.view.OcToolBar;

public final class ActivityContactMemberDetailBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; bind also exposes the same object publicly as
   * mainContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btBottom;

  @NonNull
  public final TextView btDelete;

  /**
   * Groups are ConstraintLayout helpers that control the visibility of the views they reference,
   * and bind still requires both to be present.
   */
  @NonNull
  public final Group gpComment;

  @NonNull
  public final Group gpSpace;

  @NonNull
  public final AvatarMultiView ivHead;

  @NonNull
  public final ImageView ivShaderBg;

  @NonNull
  public final OcToolBar layoutToolbar;

  @NonNull
  public final LinearLayoutCompat llAudio;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llMsg;

  @NonNull
  public final LinearLayoutCompat llVideo;

  /**
   * Not looked up by id: bind assigns the root view here, so it is always the same object that
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RecyclerView recyclerDepartment;

  @NonNull
  public final TextView tvBusiness;

  @NonNull
  public final TextView tvBusinessLabel;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentLabel;

  @NonNull
  public final TextView tvDepartmentLabel;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailLabel;

  @NonNull
  public final AppCompatTextView tvIdentify;

  @NonNull
  public final TextView tvJobNum;

  @NonNull
  public final TextView tvJobNumLabel;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneLabel;

  /**
   * viewBaseline and viewLine are plain Views, and bind finds them by id like the rest, so any
   * View subclass with that id satisfies the lookup.
   */
  @NonNull
  public final View viewBaseline;

  @NonNull
  public final View viewLine;

  /**
   * Private, so only bind creates instances, and only after it has found each view; the
   * constructor stores the arguments as given and checks nothing.
   */
  private ActivityContactMemberDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btBottom, @NonNull TextView btDelete, @NonNull Group gpComment,
      @NonNull Group gpSpace, @NonNull AvatarMultiView ivHead, @NonNull ImageView ivShaderBg,
      @NonNull OcToolBar layoutToolbar, @NonNull LinearLayoutCompat llAudio,
      @NonNull LinearLayoutCompat llBottom, @NonNull LinearLayoutCompat llMsg,
      @NonNull LinearLayoutCompat llVideo, @NonNull ConstraintLayout mainContent,
      @NonNull NestedScrollView nsvContent, @NonNull RecyclerView recyclerDepartment,
      @NonNull TextView tvBusiness, @NonNull TextView tvBusinessLabel, @NonNull TextView tvComment,
      @NonNull TextView tvCommentLabel, @NonNull TextView tvDepartmentLabel,
      @NonNull TextView tvEmail, @NonNull TextView tvEmailLabel, @NonNull AppCompatTextView tvIdentify,
      @NonNull TextView tvJobNum, @NonNull TextView tvJobNumLabel, @NonNull AppCompatTextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvPhoneLabel, @NonNull View viewBaseline,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btBottom = btBottom;
    this.btDelete = btDelete;
    this.gpComment = gpComment;
    this.gpSpace = gpSpace;
    this.ivHead = ivHead;
    this.ivShaderBg = ivShaderBg;
    this.layoutToolbar = layoutToolbar;
    this.llAudio = llAudio;
    this.llBottom = llBottom;
    this.llMsg = llMsg;
    this.llVideo = llVideo;
    this.mainContent = mainContent;
    this.nsvContent = nsvContent;
    this.recyclerDepartment = recyclerDepartment;
    this.tvBusiness = tvBusiness;
    this.tvBusinessLabel = tvBusinessLabel;
    this.tvComment = tvComment;
    this.tvCommentLabel = tvCommentLabel;
    this.tvDepartmentLabel = tvDepartmentLabel;
    this.tvEmail = tvEmail;
    this.tvEmailLabel = tvEmailLabel;
    this.tvIdentify = tvIdentify;
    this.tvJobNum = tvJobNum;
    this.tvJobNumLabel = tvJobNumLabel;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvPhoneLabel = tvPhoneLabel;
    this.viewBaseline = viewBaseline;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent type and leaves the insertion to the explicit addView below; parent must be non-null
    // whenever attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.activity_contact_member_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree goes through the same lookup as a view supplied from outside, so a mismatch
    // with the layout shows up here as the missing-id exception.
    return bind(root);
  }

  /**
   * Expects a view inflated from this layout whose root is a ConstraintLayout; otherwise the casts
   * below throw ClassCastException.
   */
  @NonNull
  public static ActivityContactMemberDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // with its id and ends in the exception below.
    int id;
    // A labelled block lets any failed lookup jump to the error path with break; the success path
    // returns inside the block, so control passes the end of the block only when a child is
    // missing.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found; for example, if tv_email is absent, id equals R.id.tv_email when the block exits.
      id = R.id.bt_bottom;
      TextView btBottom = ViewBindings.findChildViewById(rootView, id);
      if (btBottom == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      TextView btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.gp_comment;
      Group gpComment = ViewBindings.findChildViewById(rootView, id);
      if (gpComment == null) {
        break missingId;
      }

      id = R.id.gp_space;
      Group gpSpace = ViewBindings.findChildViewById(rootView, id);
      if (gpSpace == null) {
        break missingId;
      }

      id = R.id.iv_head;
      // The lookup is generic, so the view with this id must be an AvatarMultiView; otherwise the
      // assignment throws ClassCastException.
      AvatarMultiView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_shader_bg;
      ImageView ivShaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivShaderBg == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      OcToolBar layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.ll_audio;
      LinearLayoutCompat llAudio = ViewBindings.findChildViewById(rootView, id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_msg;
      LinearLayoutCompat llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayoutCompat llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      // This reference needs no lookup: it is the root cast to ConstraintLayout, because
      // findChildViewById searches only below the root.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.recycler_department;
      RecyclerView recyclerDepartment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDepartment == null) {
        break missingId;
      }

      id = R.id.tv_business;
      TextView tvBusiness = ViewBindings.findChildViewById(rootView, id);
      if (tvBusiness == null) {
        break missingId;
      }

      id = R.id.tv_business_label;
      TextView tvBusinessLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessLabel == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_label;
      TextView tvCommentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentLabel == null) {
        break missingId;
      }

      id = R.id.tv_department_label;
      TextView tvDepartmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartmentLabel == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_label;
      TextView tvEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailLabel == null) {
        break missingId;
      }

      id = R.id.tv_identify;
      AppCompatTextView tvIdentify = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentify == null) {
        break missingId;
      }

      id = R.id.tv_job_num;
      TextView tvJobNum = ViewBindings.findChildViewById(rootView, id);
      if (tvJobNum == null) {
        break missingId;
      }

      id = R.id.tv_job_num_label;
      TextView tvJobNumLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvJobNumLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_label;
      TextView tvPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLabel == null) {
        break missingId;
      }

      id = R.id.view_baseline;
      View viewBaseline = ViewBindings.findChildViewById(rootView, id);
      if (viewBaseline == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the private root
      // field, so rootView and mainContent are the same object.
      return new ActivityContactMemberDetailBinding((ConstraintLayout) rootView, btBottom,
          btDelete, gpComment, gpSpace, ivHead, ivShaderBg, layoutToolbar, llAudio, llBottom, llMsg,
          llVideo, mainContent, nsvContent, recyclerDepartment, tvBusiness, tvBusinessLabel,
          tvComment, tvCommentLabel, tvDepartmentLabel, tvEmail, tvEmailLabel, tvIdentify, tvJobNum,
          tvJobNumLabel, tvName, tvPhone, tvPhoneLabel, viewBaseline, viewLine);
    }
    // getResourceName turns the numeric id into its full package:type/name form so the message is
    // readable; it can itself throw Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to match the non-null contract of every field, so bind never
    // returns a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
