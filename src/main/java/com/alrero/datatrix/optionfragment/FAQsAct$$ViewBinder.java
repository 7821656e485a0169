/*
 * Wires an FAQsAct instance to its layout. bind looks up ten views by resource id, casts them and
 * stores them in the activity's fields. It then attaches a click listener to nine header views
 * that forwards each click to the activity's onClick. bind returns an InnerUnbinder that keeps the
 * nine clicked views, so a later unbind call can null the activity's fields and detach those
 * listeners. bind must run after the activity's layout is set, since every lookup is required, and
 * unbind may run only once per bind.
 */
package com.alrero.datatrix.optionfragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrero.datatrix.R;

@SuppressWarnings("unchecked")
public class FAQsAct$$ViewBinder<T extends FAQsAct> implements ViewBinder<T> {
/**
 * findRequiredView fails with an exception naming the quoted field or method when the id is
 * missing from source. castView fails the same way when the view is not of the field's type. So a
 * layout change that drops or retypes one of these views stops binding here rather than leaving a
 * null field.
 */
@Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clicked view can be recorded in it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_what_is_medit, "field 'tvMedit'");
    target.tvMedit = (TextView) finder.castView(view, R.id.tv_what_is_medit, "field 'tvMedit'");
    view = finder.findRequiredView(source, R.id.tv_what_can_i_order, "field 'tvOrder'");
    target.tvOrder = (TextView) finder.castView(view, R.id.tv_what_can_i_order, "field 'tvOrder'");
    view = finder.findRequiredView(source, R.id.tv_minimum_order, "field 'tvMinimum'");
    target.tvMinimum = (TextView) finder.castView(view, R.id.tv_minimum_order, "field 'tvMinimum'");
    view = finder.findRequiredView(source, R.id.tv_deliver, "field 'tvDeliver'");
    target.tvDeliver = (TextView) finder.castView(view, R.id.tv_deliver, "field 'tvDeliver'");
    view = finder.findRequiredView(source, R.id.tv_return_policy, "field 'tvRPolicy'");
    target.tvRPolicy = (TextView) finder.castView(view, R.id.tv_return_policy, "field 'tvRPolicy'");
    view = finder.findRequiredView(source, R.id.tv_how_to_place, "field 'tvPlaceOrder'");
    target.tvPlaceOrder = (TextView) finder.castView(view, R.id.tv_how_to_place, "field 'tvPlaceOrder'");
    view = finder.findRequiredView(source, R.id.tv_valid_prescription, "field 'tvValid'");
    target.tvValid = (TextView) finder.castView(view, R.id.tv_valid_prescription, "field 'tvValid'");
    view = finder.findRequiredView(source, R.id.tv_rejected, "field 'tvRejected'");
    target.tvRejected = (TextView) finder.castView(view, R.id.tv_rejected, "field 'tvRejected'");
    view = finder.findRequiredView(source, R.id.tv_discount_policy, "field 'tvDiscountPolicy'");
    target.tvDiscountPolicy = (TextView) finder.castView(view, R.id.tv_discount_policy, "field 'tvDiscountPolicy'");
    // From here on the views are the clickable headers; each is kept in the unbinder so unbind can
    // later remove its listener.
    view = finder.findRequiredView(source, R.id.what_is_medit, "method 'onClick'");
    unbinder.view2131427495 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. castParam casts the clicked view
    // to TextView, so each header in the layout must be a TextView or the click throws instead of
    // reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick((TextView) finder.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.what_can_i_order, "method 'onClick'");
    unbinder.view2131427497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick((TextView) finder.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.minimum_order, "method 'onClick'");
    unbinder.view2131427499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick((TextView) finder.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.deliver, "method 'onClick'");
    unbinder.view2131427503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick((TextView) finder.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.return_policy, "method 'onClick'");
    unbinder.view2131427505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick((TextView) finder.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.how_to_place, "method 'onClick'");
    unbinder.view2131427507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick((TextView) finder.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.valid_prescription, "method 'onClick'");
    unbinder.view2131427509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick((TextView) finder.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rejected, "method 'onClick'");
    unbinder.view2131427511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick((TextView) finder.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.discount_policy, "method 'onClick'");
    unbinder.view2131427501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick((TextView) finder.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    return unbinder;
}

/**
 * Overridable hook, so a subclass binder can supply its own InnerUnbinder subclass that clears
 * extra bindings.
 */
protected InnerUnbinder<T> createUnbinder(T target) {
return new InnerUnbinder<>(target);
}

/**
 * Holds the target and the nine views that received listeners, which is everything unbind needs to
 * undo bind.
 */
protected static class InnerUnbinder<T extends FAQsAct> implements Unbinder {
 View view2131427495;

 View view2131427497;

 View view2131427499;

 View view2131427501;

 View view2131427503;

 View view2131427505;

 View view2131427507;

 View view2131427509;

 View view2131427511;

 private T target;

protected InnerUnbinder(T target) {
    this.target = target;
  }

/**
 * A null target marks bindings as already cleared, so a second unbind throws instead of touching
 * the views again. The field is nulled only after the protected unbind has finished.
 */
@Override public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbind(target);
    target = null;
  }

/**
 * Nulls every field that bind assigned, then removes the nine click listeners so the views no
 * longer call back into the activity. The removal order does not matter, since each listener is
 * independent.
 */
protected void unbind(T target) {
    target.toolbar = null;
    target.tvMedit = null;
    target.tvOrder = null;
    target.tvMinimum = null;
    target.tvDeliver = null;
    target.tvRPolicy = null;
    target.tvPlaceOrder = null;
    target.tvValid = null;
    target.tvRejected = null;
    target.tvDiscountPolicy = null;

    view2131427495.setOnClickListener(null);
    view2131427497.setOnClickListener(null);
    view2131427499.setOnClickListener(null);
    view2131427503.setOnClickListener(null);
    view2131427505.setOnClickListener(null);
    view2131427507.setOnClickListener(null);
    view2131427509.setOnClickListener(null);
    view2131427511.setOnClickListener(null);
    view2131427501.setOnClickListener(null);
  }
}
}
