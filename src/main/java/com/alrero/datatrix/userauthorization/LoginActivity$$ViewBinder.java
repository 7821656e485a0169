/*
 * Binds LoginActivity's views. It looks up each required view by id, casts it into the matching
 * activity field, and wires the login and forgot-password buttons to the activity's handlers
 * through debouncing click listeners. The returned unbinder keeps both button views so it can
 * clear their listeners and null the fields. It can be used once and throws on a second call.
 */
package com.alrero.datatrix.userauthorization;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrero.datatrix.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity$$ViewBinder<T extends com.alrero.datatrix.userauthorization.LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.tv_error_text, "field 'tvErrorText'");
    target.tvErrorText = finder.castView(view, R.id.tv_error_text, "field 'tvErrorText'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    // Kept so unbind can remove this button's listener later.
    unbinder.view2131427547 = view;
    // The debouncing listener collapses rapid repeated taps, so login is not started twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forgot_password, "method 'onForgotPasswordClick'");
    unbinder.view2131427514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onForgotPasswordClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.alrero.datatrix.userauthorization.LoginActivity> implements Unbinder {
    private T target;

    View view2131427547;

    View view2131427514;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled and listeners removed so the views no longer reach the activity or call
     * it.
     */
    protected void unbind(T target) {
      target.tvErrorText = null;
      target.etPassword = null;
      target.etPhoneNumber = null;
      target.toolbar = null;

      view2131427547.setOnClickListener(null);
      view2131427514.setOnClickListener(null);
    }
  }
}
