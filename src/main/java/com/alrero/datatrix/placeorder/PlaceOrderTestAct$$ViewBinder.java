/*
 * Wires the views of a PlaceOrderTestAct to its fields and its place-order button to its onClick
 * method, and undoes that wiring later. bind looks up each required view by resource id in the
 * source, casts it to the field's declared type and stores it on the target. It then attaches a
 * click listener to the button and returns an InnerUnbinder that keeps both the target and the
 * button. Calling unbind on that object nulls every bound field and detaches the listener. A
 * second call throws, because the target reference is cleared after the first.
 */
package com.alrero.datatrix.placeorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrero.datatrix.R;
import com.alrero.datatrix.ui.widget.ExpandableHeightGridView;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class PlaceOrderTestAct$$ViewBinder<T extends PlaceOrderTestAct> implements ViewBinder<T> {
  /**
   * The unbinder is created first so the button view can be stored on it. findRequiredView fails
   * when the id is absent from the source, and the quoted string names the field or method in that
   * error.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_address_line_1, "field 'tvAddressLine1'");
    target.tvAddressLine1 = finder.castView(view, R.id.tv_address_line_1, "field 'tvAddressLine1'");
    view = finder.findRequiredView(source, R.id.tv_address_line_2, "field 'tvAddressLine2'");
    target.tvAddressLine2 = finder.castView(view, R.id.tv_address_line_2, "field 'tvAddressLine2'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_pin_code, "field 'tvPinCode'");
    target.tvPinCode = finder.castView(view, R.id.tv_pin_code, "field 'tvPinCode'");
    // The field tvAdditionalInstructions is bound to the view with id tv_otc_name, the same
    // pairing its annotation declares.
    view = finder.findRequiredView(source, R.id.tv_otc_name, "field 'tvAdditionalInstructions'");
    target.tvAdditionalInstructions = finder.castView(view, R.id.tv_otc_name, "field 'tvAdditionalInstructions'");
    view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    target.tvDeliveryTime = finder.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    view = finder.findRequiredView(source, R.id.tv_additional_discount, "field 'tvAdditionalDiscount'");
    target.tvAdditionalDiscount = finder.castView(view, R.id.tv_additional_discount, "field 'tvAdditionalDiscount'");
    view = finder.findRequiredView(source, R.id.tv_net_discount, "field 'tvNetDiscount'");
    target.tvNetDiscount = finder.castView(view, R.id.tv_net_discount, "field 'tvNetDiscount'");
    view = finder.findRequiredView(source, R.id.layout_additional_discount, "field 'layoutAdditionalDiscount'");
    target.layoutAdditionalDiscount = finder.castView(view, R.id.layout_additional_discount, "field 'layoutAdditionalDiscount'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    // The button is not kept in a target field; its reference lives on the unbinder so unbind can
    // remove the listener.
    view = finder.findRequiredView(source, R.id.btn_place_order, "method 'onClick'");
    unbinder.btnPlaceOrderView = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks before forwarding one to
    // the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * An overridable factory, so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target only until unbind, plus each view that received a listener.
   */
  protected static class InnerUnbinder<T extends PlaceOrderTestAct> implements Unbinder {
    private T target;

    View btnPlaceOrderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing the target after the first call is what makes a repeated unbind fail with
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that does the clearing. The button reference itself is left set; only its
     * listener is removed.
     */
    protected void unbind(T target) {
      target.tvName = null;
      target.tvAddressLine1 = null;
      target.tvAddressLine2 = null;
      target.tvCity = null;
      target.tvPhoneNumber = null;
      target.tvPinCode = null;
      target.tvAdditionalInstructions = null;
      target.tvDeliveryTime = null;
      target.tvAdditionalDiscount = null;
      target.tvNetDiscount = null;
      target.layoutAdditionalDiscount = null;
      target.gridView = null;

      btnPlaceOrderView.setOnClickListener(null);
    }
  }
}
