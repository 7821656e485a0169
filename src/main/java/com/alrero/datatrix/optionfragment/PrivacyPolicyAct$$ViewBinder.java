/*
 * Wires PrivacyPolicyAct to its layout. bind looks up the toolbar and eleven body text views in
 * source, casts each to its field's type and assigns it on the target. It then attaches a
 * debouncing click listener to each of eleven heading views, and each listener forwards the
 * clicked view to onHeadingClick. The heading views have no fields on the activity, so they are
 * kept in the InnerUnbinder that bind returns. Calling unbind on it clears the target's twelve
 * fields and removes the eleven listeners, and it may be called only once.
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

public class PrivacyPolicyAct$$ViewBinder<T extends PrivacyPolicyAct> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each heading view can be stored on it as soon
    // as its listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted string only names
    // the field in that error. A layout missing any of these ids therefore fails in bind, not
    // later when the field is used.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView casts to the field's declared type; a view of another class under this id fails
    // here, with the same field name in the message.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_context_purpose, "field 'tvContextPurpose'");
    target.tvContextPurpose = finder.castView(view, R.id.tv_context_purpose, "field 'tvContextPurpose'");
    view = finder.findRequiredView(source, R.id.tv_personal_information, "field 'tvPersonalInfo'");
    target.tvPersonalInfo = finder.castView(view, R.id.tv_personal_information, "field 'tvPersonalInfo'");
    view = finder.findRequiredView(source, R.id.tv_type_personal_information, "field 'tvTypePI'");
    target.tvTypePI = finder.castView(view, R.id.tv_type_personal_information, "field 'tvTypePI'");
    view = finder.findRequiredView(source, R.id.tv_purpose_personal_information, "field 'tvPurposePI'");
    target.tvPurposePI = finder.castView(view, R.id.tv_purpose_personal_information, "field 'tvPurposePI'");
    view = finder.findRequiredView(source, R.id.tv_transfer_personal_information, "field 'tvTransferPI'");
    target.tvTransferPI = finder.castView(view, R.id.tv_transfer_personal_information, "field 'tvTransferPI'");
    view = finder.findRequiredView(source, R.id.tv_retention_personal_information, "field 'tvRetention'");
    target.tvRetention = finder.castView(view, R.id.tv_retention_personal_information, "field 'tvRetention'");
    view = finder.findRequiredView(source, R.id.tv_user_rights, "field 'tvUserRights'");
    target.tvUserRights = finder.castView(view, R.id.tv_user_rights, "field 'tvUserRights'");
    view = finder.findRequiredView(source, R.id.tv_note_to_user, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note_to_user, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.tv_changes, "field 'tvChanges'");
    target.tvChanges = finder.castView(view, R.id.tv_changes, "field 'tvChanges'");
    view = finder.findRequiredView(source, R.id.tv_security, "field 'tvSecurity'");
    target.tvSecurity = finder.castView(view, R.id.tv_security, "field 'tvSecurity'");
    view = finder.findRequiredView(source, R.id.tv_contact_info, "field 'tvContactInfo'");
    target.tvContactInfo = finder.castView(view, R.id.tv_contact_info, "field 'tvContactInfo'");
    // Heading ids differ from the body ids above: R.id.context_purpose is the clickable heading,
    // and R.id.tv_context_purpose is the text it shows or hides.
    view = finder.findRequiredView(source, R.id.context_purpose, "method 'onHeadingClick'");
    unbinder.contextPurposeView = view;
    // DebouncingOnClickListener drops any click that arrives before it re-enables itself on the
    // next main-thread pass, so two clicks delivered together reach onHeadingClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam converts the clicked View to the TextView parameter of onHeadingClick. A
        // heading that is not a TextView fails here at click time.
        target.onHeadingClick(finder.castParam(p0, "doClick", 0, "onHeadingClick", 0));
      }
    });
    // Each heading gets its own listener instance but the same target method; onHeadingClick tells
    // them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.personal_information, "method 'onHeadingClick'");
    unbinder.personalInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeadingClick(finder.castParam(p0, "doClick", 0, "onHeadingClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.type_personal_information, "method 'onHeadingClick'");
    unbinder.typePersonalInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeadingClick(finder.castParam(p0, "doClick", 0, "onHeadingClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.purpose_personal_information, "method 'onHeadingClick'");
    unbinder.purposePersonalInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeadingClick(finder.castParam(p0, "doClick", 0, "onHeadingClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.transfer_personal_information, "method 'onHeadingClick'");
    unbinder.transferPersonalInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeadingClick(finder.castParam(p0, "doClick", 0, "onHeadingClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.retention_personal_information, "method 'onHeadingClick'");
    unbinder.retentionPersonalInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeadingClick(finder.castParam(p0, "doClick", 0, "onHeadingClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.security, "method 'onHeadingClick'");
    unbinder.securityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeadingClick(finder.castParam(p0, "doClick", 0, "onHeadingClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.user_rights, "method 'onHeadingClick'");
    unbinder.userRightsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeadingClick(finder.castParam(p0, "doClick", 0, "onHeadingClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.note_to_user, "method 'onHeadingClick'");
    unbinder.noteToUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeadingClick(finder.castParam(p0, "doClick", 0, "onHeadingClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.changes, "method 'onHeadingClick'");
    unbinder.changesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeadingClick(finder.castParam(p0, "doClick", 0, "onHeadingClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.contact_info, "method 'onHeadingClick'");
    unbinder.contactInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeadingClick(finder.castParam(p0, "doClick", 0, "onHeadingClick", 0));
      }
    });
    // The caller has to keep this unbinder to clear the bindings later, since within this class
    // the heading views are held only by it.
    return unbinder;
  }

  /**
   * Protected, so a binder subclass can return a subclass of InnerUnbinder that overrides
   * unbind(T) to extend the cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PrivacyPolicyAct> implements Unbinder {
    /**
     * Non-null from construction until the first unbind sets it to null; this field is what marks
     * the bindings as cleared.
     */
    private T target;

    /**
     * Heading views captured during bind, held only so unbind can remove their click listeners.
     */
    View contextPurposeView;

    View personalInformationView;

    View typePersonalInformationView;

    View purposePersonalInformationView;

    View transferPersonalInformationView;

    View retentionPersonalInformationView;

    View securityView;

    View userRightsView;

    View noteToUserView;

    View changesView;

    View contactInfoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so subclasses can change only what unbind(T) clears and not the single-use check: a
     * second call throws IllegalStateException instead of passing a null target on.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(T) returns, so an exception inside it leaves target set and a
      // later call would run the cleanup again.
      target = null;
    }

    /**
     * Nulls every bound field, then detaches each heading listener, so no click can reach
     * onHeadingClick on a target whose fields are already null.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.tvContextPurpose = null;
      target.tvPersonalInfo = null;
      target.tvTypePI = null;
      target.tvPurposePI = null;
      target.tvTransferPI = null;
      target.tvRetention = null;
      target.tvUserRights = null;
      target.tvNote = null;
      target.tvChanges = null;
      target.tvSecurity = null;
      target.tvContactInfo = null;

      // The heading views themselves are not nulled, so the unbinder keeps them referenced for as
      // long as it is reachable.
      contextPurposeView.setOnClickListener(null);

      personalInformationView.setOnClickListener(null);

      typePersonalInformationView.setOnClickListener(null);

      purposePersonalInformationView.setOnClickListener(null);

      transferPersonalInformationView.setOnClickListener(null);

      retentionPersonalInformationView.setOnClickListener(null);

      securityView.setOnClickListener(null);

      userRightsView.setOnClickListener(null);

      noteToUserView.setOnClickListener(null);

      changesView.setOnClickListener(null);

      contactInfoView.setOnClickListener(null);
    }
  }
}
