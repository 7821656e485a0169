/*
 * Fills the view fields of OklerDeliverySlotActivity from its layout and clears them again, for
 * ButterKnife.bind(this) in that activity. bind looks up each id with findRequiredView, which
 * fails with the given field description when the view is absent, then casts it to the field's
 * type. It returns an InnerUnbinder holding the activity. Calling unbind on that object nulls the
 * same eleven fields, and a second call throws.
 */
package com.alrero.datatrix.placeorder;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrero.datatrix.R;

public class OklerDeliverySlotActivity$$ViewBinder<T extends OklerDeliverySlotActivity> implements ViewBinder<T> {
  /**
   * Each field takes two steps, find then cast, and the description string names the field in the
   * error raised by either step. The ids with a double underscore must match the layout exactly.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.layout_tomorrow, "field 'layoutTomorrow'");
    target.layoutTomorrow = finder.castView(view, R.id.layout_tomorrow, "field 'layoutTomorrow'");
    view = finder.findRequiredView(source, R.id.layout_today, "field 'layoutToday'");
    target.layoutToday = finder.castView(view, R.id.layout_today, "field 'layoutToday'");
    view = finder.findRequiredView(source, R.id.tv_today, "field 'tvToday'");
    target.tvToday = finder.castView(view, R.id.tv_today, "field 'tvToday'");
    view = finder.findRequiredView(source, R.id.tv_tomorrow, "field 'tvTomorrow'");
    target.tvTomorrow = finder.castView(view, R.id.tv_tomorrow, "field 'tvTomorrow'");
    view = finder.findRequiredView(source, R.id.cb_tod_slot_one, "field 'cbTodSlotOne'");
    target.cbTodSlotOne = finder.castView(view, R.id.cb_tod_slot_one, "field 'cbTodSlotOne'");
    view = finder.findRequiredView(source, R.id.cb__tod_slot_two, "field 'cbTodSlotTwo'");
    target.cbTodSlotTwo = finder.castView(view, R.id.cb__tod_slot_two, "field 'cbTodSlotTwo'");
    view = finder.findRequiredView(source, R.id.cb__tod_slot_three, "field 'cbTodSlotThree'");
    target.cbTodSlotThree = finder.castView(view, R.id.cb__tod_slot_three, "field 'cbTodSlotThree'");
    view = finder.findRequiredView(source, R.id.cb_tom_slot_one, "field 'cbTomSlotOne'");
    target.cbTomSlotOne = finder.castView(view, R.id.cb_tom_slot_one, "field 'cbTomSlotOne'");
    view = finder.findRequiredView(source, R.id.cb__tom_slot_two, "field 'cbTomSlotTwo'");
    target.cbTomSlotTwo = finder.castView(view, R.id.cb__tom_slot_two, "field 'cbTomSlotTwo'");
    view = finder.findRequiredView(source, R.id.cb__tom_slot_three, "field 'cbTomSlotThree'");
    target.cbTomSlotThree = finder.castView(view, R.id.cb__tom_slot_three, "field 'cbTomSlotThree'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OklerDeliverySlotActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the null check and the clearing of target cannot be skipped; after the first call
     * target is null, so calling unbind again throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear exactly the fields set in bind; a field added to one list and not the other
     * either keeps its view referenced or is never filled.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.layoutTomorrow = null;
      target.layoutToday = null;
      target.tvToday = null;
      target.tvTomorrow = null;
      target.cbTodSlotOne = null;
      target.cbTodSlotTwo = null;
      target.cbTodSlotThree = null;
      target.cbTomSlotOne = null;
      target.cbTomSlotTwo = null;
      target.cbTomSlotThree = null;
    }
  }
}
