/*
 * Binds four button fields of a HowItWorksActivity to views looked up by id, and returns an
 * unbinder that later sets those same fields to null. Each lookup asks the Finder for a required
 * view and then casts it to the field's type. The unbinder keeps the target until unbind is called
 * once.
 */
package com.alrero.datatrix;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class HowItWorksActivity$$ViewBinder<T extends HowItWorksActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first, through the overridable factory below, so a subclass can
    // supply its own clearing steps.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, for the Finder's error message when no view has this
    // id.
    view = finder.findRequiredView(source, R.id.btn_skip, "field 'btnSkip'");
    target.btnSkip = finder.castView(view, R.id.btn_skip, "field 'btnSkip'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.btn_source_send, "field 'btnSendSource'");
    target.btnSendSource = finder.castView(view, R.id.btn_source_send, "field 'btnSendSource'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancelSource'");
    target.btnCancelSource = finder.castView(view, R.id.btn_cancel, "field 'btnCancelSource'");
    return unbinder;
  }

  /** Creates the unbinder for incoming target. Override to create an instance of a subtype. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /** Unbinder that clears the bound fields of the target. */
  protected static class InnerUnbinder<T extends HowItWorksActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because the target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same four fields that bind assigned, so the activity keeps no references to these
     * buttons.
     */
    protected void unbind(T target) {
      target.btnSkip = null;
      target.btnNext = null;
      target.btnSendSource = null;
      target.btnCancelSource = null;
    }
  }
}
