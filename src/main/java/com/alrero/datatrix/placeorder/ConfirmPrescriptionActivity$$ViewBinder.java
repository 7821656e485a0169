/*
 * Looks up each of the four required views by id, casts it into the matching field of
 * ConfirmPrescriptionActivity, and returns an unbinder that sets those fields back to null.
 */
package com.alrero.datatrix.placeorder;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrero.datatrix.R;
import com.alrero.datatrix.ui.widget.ExpandableHeightGridView;

public class ConfirmPrescriptionActivity$$ViewBinder<T extends com.alrero.datatrix.placeorder.ConfirmPrescriptionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field description is passed so that any error raised for a missing or wrongly typed view
    // names the field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btn_confirm_img, "field 'btnConfirmImg'");
    target.btnConfirmImg = finder.castView(view, R.id.btn_confirm_img, "field 'btnConfirmImg'");
    view = finder.findRequiredView(source, R.id.et_additional_instruction, "field 'etAdditionalInstruction'");
    target.etAdditionalInstruction = finder.castView(view, R.id.et_additional_instruction, "field 'etAdditionalInstruction'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.alrero.datatrix.placeorder.ConfirmPrescriptionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding works once: target is cleared afterwards, so a second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbar = null;
      target.btnConfirmImg = null;
      target.etAdditionalInstruction = null;
      target.gridView = null;
    }
  }
}
