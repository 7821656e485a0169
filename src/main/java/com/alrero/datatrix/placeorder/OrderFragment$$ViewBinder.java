/*
 * Connects OrderFragment's four view fields to views looked up by id in a source, and returns an
 * unbinder that sets them back to null. bind fills the fields, and the unbinder clears them once.
 */
package com.alrero.datatrix.placeorder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrero.datatrix.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView and then cast to the field's declared type. The
   * description string names the field in the error if a view is absent. The unbinder is created
   * first and returned unchanged.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_prescription, "field 'btnImage'");
    target.btnImage = finder.castView(view, R.id.btn_prescription, "field 'btnImage'");
    view = finder.findRequiredView(source, R.id.tv_pin_code, "field 'tvPinCode'");
    target.tvPinCode = finder.castView(view, R.id.tv_pin_code, "field 'tvPinCode'");
    view = finder.findRequiredView(source, R.id.et_pin_code, "field 'etPinCode'");
    target.etPinCode = finder.castView(view, R.id.et_pin_code, "field 'etPinCode'");
    view = finder.findRequiredView(source, R.id.btn_new_referral_policy, "field 'btnReferralPolicy'");
    target.btnReferralPolicy = finder.castView(view, R.id.btn_new_referral_policy, "field 'btnReferralPolicy'");
    return unbinder;
  }

  /**
   * Builds the object that bind returns; a subclass can override this to supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Target is nulled after the first call, so a second call throws instead of clearing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the four fields that bind assigned.
     */
    protected void unbind(T target) {
      target.btnImage = null;
      target.tvPinCode = null;
      target.etPinCode = null;
      target.btnReferralPolicy = null;
    }
  }
}
