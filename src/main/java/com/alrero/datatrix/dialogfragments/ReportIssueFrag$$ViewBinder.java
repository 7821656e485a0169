/*
 * Connects a ReportIssueFrag to its inflated layout: bind finds the text field and both buttons,
 * stores the field on the fragment, and routes button clicks to onClick and onReportIssueClick
 * through ButterKnife's debouncing listeners, which drop rapid repeat clicks. The returned
 * unbinder keeps both button views so that unbind can detach their listeners and null the field;
 * it works once, and a second call throws.
 */
package com.alrero.datatrix.dialogfragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrero.datatrix.R;

public class ReportIssueFrag$$ViewBinder<T extends ReportIssueFrag> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from source, so a layout without this view
    // fails at bind time instead of later.
    view = finder.findRequiredView(source, R.id.et_report_issue, "field 'etReportIssue'");
    target.etReportIssue = finder.castView(view, R.id.et_report_issue, "field 'etReportIssue'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    unbinder.btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_report_issue, "method 'onReportIssueClick'");
    unbinder.btnReportIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReportIssueClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ReportIssueFrag> implements Unbinder {
    private T target;

    View btnCancel;

    View btnReportIssue;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call is what makes a repeated unbind throw instead of
     * touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etReportIssue = null;
      btnCancel.setOnClickListener(null);
      btnReportIssue.setOnClickListener(null);
    }
  }
}
