/*
 * Holds typed references to the views of the activity_user_info layout. Either inflate overload
 * builds the tree and hands its root to bind. bind finds each id'd child in a fixed order and
 * throws on the first one missing, naming it. The root itself is not looked up: it is cast once
 * for mainContent and again for the private root, so getRoot and mainContent return the same
 * LinearLayoutCompat. The layout's root must therefore be a LinearLayoutCompat, and every listed
 * id must exist below it.
 */
package com.ixlevel.whochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.whochat.R;
import com.ixlevel.whochat.imkit.widget.view.AvatarView;
import com.ixlevel.whochat.ui.view.OcToolBar;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayoutCompat; it is the same object as mainContent.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The four divider fields are typed as plain View, so callers can only use View methods on them
   * without a cast.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final View div4;

  /**
   * The only field of the custom avatar type; AvatarView is defined elsewhere in the app.
   */
  @NonNull
  public final AvatarView ivHead;

  @NonNull
  public final LinearLayoutCompat llEmail;

  @NonNull
  public final LinearLayoutCompat llJobLevel;

  @NonNull
  public final LinearLayoutCompat llJobNum;

  @NonNull
  public final LinearLayoutCompat llName;

  @NonNull
  public final LinearLayoutCompat llQrCode;

  @NonNull
  public final LinearLayoutCompat llSex;

  /**
   * Not a separate child: bind fills this from the root view itself, so changes here also change
   * what getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat mainContent;

  @NonNull
  public final OcToolBar toolbar;

  @NonNull
  public final TextView tvBusiness;

  @NonNull
  public final TextView tvDepartmentName;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvJobLevel;

  @NonNull
  public final TextView tvJobNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSex;

  private ActivityUserInfoBinding(@NonNull LinearLayoutCompat rootView, @NonNull View div1,
      @NonNull View div2, @NonNull View div3, @NonNull View div4, @NonNull AvatarView ivHead,
      @NonNull LinearLayoutCompat llEmail, @NonNull LinearLayoutCompat llJobLevel,
      @NonNull LinearLayoutCompat llJobNum, @NonNull LinearLayoutCompat llName,
      @NonNull LinearLayoutCompat llQrCode, @NonNull LinearLayoutCompat llSex,
      @NonNull LinearLayoutCompat mainContent, @NonNull OcToolBar toolbar,
      @NonNull TextView tvBusiness, @NonNull TextView tvDepartmentName, @NonNull TextView tvEmail,
      @NonNull TextView tvJobLevel, @NonNull TextView tvJobNum, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.div4 = div4;
    this.ivHead = ivHead;
    this.llEmail = llEmail;
    this.llJobLevel = llJobLevel;
    this.llJobNum = llJobNum;
    this.llName = llName;
    this.llQrCode = llQrCode;
    this.llSex = llSex;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
    this.tvBusiness = tvBusiness;
    this.tvDepartmentName = tvDepartmentName;
    this.tvEmail = tvEmail;
    this.tvJobLevel = tvJobLevel;
    this.tvJobNum = tvJobNum;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout attributes are not applied
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below with addView so bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Ids are checked in declaration order, so the error names the first gap; if both ll_email and
    // tv_phone are missing, ll_email is reported.
    missingId: {
      id = R.id.div_1;
      // This lookup searches the views below rootView, never rootView itself, so the root's own id
      // cannot be found this way.
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div_2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div_3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.div_4;
      View div4 = ViewBindings.findChildViewById(rootView, id);
      if (div4 == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AvatarView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayoutCompat llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_job_level;
      LinearLayoutCompat llJobLevel = ViewBindings.findChildViewById(rootView, id);
      if (llJobLevel == null) {
        break missingId;
      }

      id = R.id.ll_job_num;
      LinearLayoutCompat llJobNum = ViewBindings.findChildViewById(rootView, id);
      if (llJobNum == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayoutCompat llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_qr_code;
      LinearLayoutCompat llQrCode = ViewBindings.findChildViewById(rootView, id);
      if (llQrCode == null) {
        break missingId;
      }

      id = R.id.ll_sex;
      LinearLayoutCompat llSex = ViewBindings.findChildViewById(rootView, id);
      if (llSex == null) {
        break missingId;
      }

      // Taken straight from the root, which the child search above would not match; a root of
      // another type fails this cast with a ClassCastException before the remaining checks run.
      LinearLayoutCompat mainContent = (LinearLayoutCompat) rootView;

      id = R.id.toolbar;
      OcToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_business;
      TextView tvBusiness = ViewBindings.findChildViewById(rootView, id);
      if (tvBusiness == null) {
        break missingId;
      }

      id = R.id.tv_department_name;
      TextView tvDepartmentName = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartmentName == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_job_level;
      TextView tvJobLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvJobLevel == null) {
        break missingId;
      }

      id = R.id.tv_job_num;
      TextView tvJobNum = ViewBindings.findChildViewById(rootView, id);
      if (tvJobNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      // All twenty-one child references are known to be non-null at this point, which satisfies
      // the constructor's NonNull parameters.
      return new ActivityUserInfoBinding((LinearLayoutCompat) rootView, div1, div2, div3, div4,
          ivHead, llEmail, llJobLevel, llJobNum, llName, llQrCode, llSex, mainContent, toolbar,
          tvBusiness, tvDepartmentName, tvEmail, tvJobLevel, tvJobNum, tvName, tvPhone, tvSex);
    }
    // Resolves the int id to its resource name so the message identifies the view, such as the
    // entry name tv_sex.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
