/*
 * Binds each view field of a RegisterActivity to the layout view with the matching id, and can
 * clear them again. bind looks up every required view in the source through the Finder, casts it
 * to the field's type and assigns it, then returns an InnerUnbinder that holds the target. Calling
 * unbind on that unbinder nulls the same fields and drops the target, so a second call fails. The
 * quoted field descriptions are passed to the Finder only for its error messages.
 */
package com.alrero.datatrix.userauthorization;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrero.datatrix.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup and only returned once all thirteen fields are set;
    // findRequiredView fails when an id is absent from the source, so one missing view aborts the
    // whole bind.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // Each field takes two steps: find the view by id, then cast it to the declared field type,
    // such as MaterialEditText here or Button and TextView below.
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_profile_name, "field 'etProfileName'");
    target.etProfileName = finder.castView(view, R.id.et_profile_name, "field 'etProfileName'");
    view = finder.findRequiredView(source, R.id.et_retype_password, "field 'etRetypePassword'");
    target.etRetypePassword = finder.castView(view, R.id.et_retype_password, "field 'etRetypePassword'");
    view = finder.findRequiredView(source, R.id.et_email_address, "field 'etEmailAddress'");
    target.etEmailAddress = finder.castView(view, R.id.et_email_address, "field 'etEmailAddress'");
    view = finder.findRequiredView(source, R.id.et_referral_code, "field 'etReferralCode'");
    target.etReferralCode = finder.castView(view, R.id.et_referral_code, "field 'etReferralCode'");
    // The field name and the id differ here (btnRegister against btn_register_complete), so
    // renaming either side needs both this line and the activity's annotation kept in step.
    view = finder.findRequiredView(source, R.id.btn_register_complete, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register_complete, "field 'btnRegister'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tvHeader'");
    target.tvHeader = finder.castView(view, R.id.tv_header, "field 'tvHeader'");
    // These labels are the error views under each input: tvPassword is bound to the password error
    // id, not to an input field.
    view = finder.findRequiredView(source, R.id.tv_password_error, "field 'tvPassword'");
    target.tvPassword = finder.castView(view, R.id.tv_password_error, "field 'tvPassword'");
    view = finder.findRequiredView(source, R.id.tv_name_error, "field 'tvProfileName'");
    target.tvProfileName = finder.castView(view, R.id.tv_name_error, "field 'tvProfileName'");
    view = finder.findRequiredView(source, R.id.tv_retype_password_error, "field 'tvRetypePassword'");
    target.tvRetypePassword = finder.castView(view, R.id.tv_retype_password_error, "field 'tvRetypePassword'");
    view = finder.findRequiredView(source, R.id.tv_email_error, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email_error, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_referral_error, "field 'tvReferral'");
    target.tvReferral = finder.castView(view, R.id.tv_referral_error, "field 'tvReferral'");
    return unbinder;
  }

  /** Creates the unbinder for {@code target}. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps a reference to the activity until unbind is called, then releases it.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so calling it again throws instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the thirteen fields that bind assigns; a field added to bind must be added
     * here too, or the activity keeps that view after unbinding.
     */
    protected void unbind(T target) {
      target.etPassword = null;
      target.etProfileName = null;
      target.etRetypePassword = null;
      target.etEmailAddress = null;
      target.etReferralCode = null;
      target.btnRegister = null;
      target.tvUserName = null;
      target.tvHeader = null;
      target.tvPassword = null;
      target.tvProfileName = null;
      target.tvRetypePassword = null;
      target.tvEmail = null;
      target.tvReferral = null;
    }
  }
}
