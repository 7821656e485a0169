/*
 * Binds the views of the address-editing screen onto the fields of an OrderEditAddressActivity,
 * wires its save button, and can undo both later. bind looks up each required view in source by id
 * and casts it into the matching target field. It then returns an InnerUnbinder that holds the
 * target and the save button. Calling unbind on that unbinder nulls the same fields and removes
 * the click listener; a second call finds target already null and throws.
 */
package com.alrero.datatrix.placeorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrero.datatrix.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class OrderEditAddressActivity$$ViewBinder<T extends OrderEditAddressActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call throws if source has no view with that id, so a layout missing any
   * of these ids fails here; the quoted text names the field or method in that error.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_address_line_1, "field 'etAddressLine1'");
    target.etAddressLine1 = finder.castView(view, R.id.et_address_line_1, "field 'etAddressLine1'");
    view = finder.findRequiredView(source, R.id.et_address_line_2, "field 'etAddressLine2'");
    target.etAddressLine2 = finder.castView(view, R.id.et_address_line_2, "field 'etAddressLine2'");
    view = finder.findRequiredView(source, R.id.et_city, "field 'etCity'");
    target.etCity = finder.castView(view, R.id.et_city, "field 'etCity'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_pin_code, "field 'etPinCode'");
    target.etPinCode = finder.castView(view, R.id.et_pin_code, "field 'etPinCode'");
    view = finder.findRequiredView(source, R.id.tv_city_error, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city_error, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_name_error, "field 'tvProfileName'");
    target.tvProfileName = finder.castView(view, R.id.tv_name_error, "field 'tvProfileName'");
    view = finder.findRequiredView(source, R.id.tv_phone_number_error, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_number_error, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_pin_code_error, "field 'tvPinCode'");
    target.tvPinCode = finder.castView(view, R.id.tv_pin_code_error, "field 'tvPinCode'");
    view = finder.findRequiredView(source, R.id.tv_address_line_1_error, "field 'tvAdl1'");
    target.tvAdl1 = finder.castView(view, R.id.tv_address_line_1_error, "field 'tvAdl1'");
    view = finder.findRequiredView(source, R.id.tv_address_line_2_error, "field 'tvAdl2'");
    target.tvAdl2 = finder.castView(view, R.id.tv_address_line_2_error, "field 'tvAdl2'");
    view = finder.findRequiredView(source, R.id.btn_save_address, "method 'onClick'");
    // The button is kept on the unbinder, not the activity, because only its click listener has to
    // be cleared later.
    unbinder.btnSaveAddress = view;
    // DebouncingOnClickListener drops clicks that follow one it has just passed on, so a quick
    // double tap on save calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * A protected method, so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderEditAddressActivity> implements Unbinder {
    private T target;

    View btnSaveAddress;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned; any field added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.etName = null;
      target.etAddressLine1 = null;
      target.etAddressLine2 = null;
      target.etCity = null;
      target.etPhoneNumber = null;
      target.etPinCode = null;
      target.tvCity = null;
      target.tvProfileName = null;
      target.tvPhoneNumber = null;
      target.tvPinCode = null;
      target.tvAdl1 = null;
      target.tvAdl2 = null;

      // Clearing the listener drops the anonymous listener's hold on the target it captured in
      // bind.
      btnSaveAddress.setOnClickListener(null);
    }
  }
}
