/*
 * Connects SelectAddressActivity's empty-state frame and address list to views by id, and attaches
 * a click listener on the new-address button that calls the target's onClick. The returned
 * unbinder holds that button so it can remove the listener later.
 */
package com.alrero.datatrix.placeorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrero.datatrix.R;

public class SelectAddressActivity$$ViewBinder<T extends SelectAddressActivity> implements ViewBinder<T> {
  /**
   * The frame and the recycler view are found as required views and cast to their field types.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fl_empty_adapter, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.fl_empty_adapter, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.my_address_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.my_address_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_new_address, "method 'onClick'");
    // The button has no field on the target, so the unbinder keeps the reference itself for
    // unbinding.
    unbinder.newAddressView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks and forwards the accepted click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SelectAddressActivity> implements Unbinder {
    private T target;

    View newAddressView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding works once; target is nulled afterwards, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.frameLayout = null;
      target.mRecyclerView = null;

      // Removes the listener because it holds a reference to the target.
      newAddressView.setOnClickListener(null);
    }
  }
}
