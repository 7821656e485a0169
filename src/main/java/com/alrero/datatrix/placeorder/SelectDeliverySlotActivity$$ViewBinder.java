/*
 * Connects each of SelectDeliverySlotActivity's eleven view fields to the view with the matching
 * id in the given source, and returns an unbinder that later sets those same eleven fields back to
 * null. bind looks up each id, casts the view it finds to the field's type and assigns it. The
 * unbinder keeps hold of the target only until its first unbind call.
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

public class SelectDeliverySlotActivity$$ViewBinder<T extends SelectDeliverySlotActivity> implements ViewBinder<T> {
  /**
   * Each lookup passes a quoted field name that describes the field to the finder, for its error
   * message if the view is missing or of the wrong type. The unbinder is created first, so the
   * object returned refers to the same target that gets filled in.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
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
   * A subclass can override this to return its own InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity so its view fields can be released later; target becomes null once
   * unbinding is done.
   */
  protected static class InnerUnbinder<T extends SelectDeliverySlotActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This method is final so the already-cleared check always runs. The first call clears the
     * fields and drops the target, and any later call throws IllegalStateException instead of
     * writing to the activity again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigns, so any field added to bind must be cleared here
     * as well.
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
