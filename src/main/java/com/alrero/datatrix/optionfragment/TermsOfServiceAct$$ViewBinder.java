/*
 * Wires the terms screen's views into a TermsOfServiceAct instance and undoes that wiring on
 * request. bind looks up the toolbar and fifteen body text views by id and assigns them to the
 * target's fields. It then gives each of fifteen header views a debounced click listener that
 * calls target.onClick with the clicked view cast to TextView. It returns an InnerUnbinder, which
 * remembers those header views so that a single unbind can null the fields and remove the
 * listeners. bind must run after the layout is in place, since a missing id throws.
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

/**
 * The type parameter lets the same binder serve TermsOfServiceAct and any subclass of it.
 */
public class TermsOfServiceAct$$ViewBinder<T extends TermsOfServiceAct> implements ViewBinder<T> {
  /**
   * The source is the object whose view tree is searched, such as the activity itself; the target
   * is the object whose fields and onClick method receive the results.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each header view can be recorded in it while its
    // listener is attached.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the quoted description when the id is not in the layout, and
    // castView checks the view against the field's type; any failure stops the whole bind.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_what_is_medit, "field 'tvWhatIsMedit'");
    target.tvWhatIsMedit = finder.castView(view, R.id.tv_what_is_medit, "field 'tvWhatIsMedit'");
    view = finder.findRequiredView(source, R.id.tv_eligibility, "field 'tvEligibility'");
    target.tvEligibility = finder.castView(view, R.id.tv_eligibility, "field 'tvEligibility'");
    view = finder.findRequiredView(source, R.id.tv_services_and_use, "field 'tvServiceAndUse'");
    target.tvServiceAndUse = finder.castView(view, R.id.tv_services_and_use, "field 'tvServiceAndUse'");
    view = finder.findRequiredView(source, R.id.tv_payment_fee_tax, "field 'tvPayment'");
    target.tvPayment = finder.castView(view, R.id.tv_payment_fee_tax, "field 'tvPayment'");
    view = finder.findRequiredView(source, R.id.tv_liability, "field 'tvLiability'");
    target.tvLiability = finder.castView(view, R.id.tv_liability, "field 'tvLiability'");
    view = finder.findRequiredView(source, R.id.tv_covenant, "field 'tvCovenant'");
    target.tvCovenant = finder.castView(view, R.id.tv_covenant, "field 'tvCovenant'");
    view = finder.findRequiredView(source, R.id.tv_indemnity, "field 'tvIndemnity'");
    target.tvIndemnity = finder.castView(view, R.id.tv_indemnity, "field 'tvIndemnity'");
    view = finder.findRequiredView(source, R.id.tv_force_majeure, "field 'tvForceMajeure'");
    target.tvForceMajeure = finder.castView(view, R.id.tv_force_majeure, "field 'tvForceMajeure'");
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'");
    target.tvPrivacyPolicy = finder.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'");
    view = finder.findRequiredView(source, R.id.tv_modification, "field 'tvModification'");
    target.tvModification = finder.castView(view, R.id.tv_modification, "field 'tvModification'");
    view = finder.findRequiredView(source, R.id.tv_termination, "field 'tvTermination'");
    target.tvTermination = finder.castView(view, R.id.tv_termination, "field 'tvTermination'");
    view = finder.findRequiredView(source, R.id.tv_governing_law, "field 'tvGoverningLaw'");
    target.tvGoverningLaw = finder.castView(view, R.id.tv_governing_law, "field 'tvGoverningLaw'");
    view = finder.findRequiredView(source, R.id.tv_severability, "field 'tvSeverability'");
    target.tvSeverability = finder.castView(view, R.id.tv_severability, "field 'tvSeverability'");
    view = finder.findRequiredView(source, R.id.tv_survival, "field 'tvSurvival'");
    target.tvSurvival = finder.castView(view, R.id.tv_survival, "field 'tvSurvival'");
    view = finder.findRequiredView(source, R.id.tv_contact_info, "field 'tvContactInfo'");
    target.tvContactInfo = finder.castView(view, R.id.tv_contact_info, "field 'tvContactInfo'");
    // Header views get listeners only and are not assigned to fields. Each one is stored in the
    // unbinder because unbind must reach them to detach the listener.
    view = finder.findRequiredView(source, R.id.what_is_medit, "method 'onClick'");
    unbinder.whatIsMeditView = view;
    // DebouncingOnClickListener drops further clicks until a re-enable posted by the first click
    // has run on the main thread, so a double tap toggles a section once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked View to the TextView that onClick expects and throws, naming
        // both methods, if it is not a TextView.
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.eligibility, "method 'onClick'");
    unbinder.eligibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.services_and_use, "method 'onClick'");
    unbinder.servicesAndUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.payment_fee_tax, "method 'onClick'");
    unbinder.paymentFeeTaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.covenant, "method 'onClick'");
    unbinder.covenantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.indemnity, "method 'onClick'");
    unbinder.indemnityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.liability, "method 'onClick'");
    unbinder.liabilityView = view;
    // Wired the same way as the other headers; the space after the dot has no effect.
    view. setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.force_majeure, "method 'onClick'");
    unbinder.forceMajeureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.governing_law, "method 'onClick'");
    unbinder.governingLawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.survival, "method 'onClick'");
    unbinder.survivalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.severability, "method 'onClick'");
    unbinder.severabilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.contact_info, "method 'onClick'");
    unbinder.contactInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_policy, "method 'onClick'");
    unbinder.privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.modification, "method 'onClick'");
    unbinder.modificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.termination, "method 'onClick'");
    unbinder.terminationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    // The unbinder returned is the only handle for releasing these bindings.
    return (Unbinder) unbinder;
  }
  /**
   * A protected factory, so a binder for a subclass can return an unbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }
  /**
   * Holds the target and the fifteen header views whose listeners must be removed on unbind.
   */
  protected static class InnerUnbinder<T extends TermsOfServiceAct> implements Unbinder {
    /**
     * A null target marks that the bindings have already been cleared.
     */
    private T target;
    View whatIsMeditView;
    View eligibilityView;
    View servicesAndUseView;
    View paymentFeeTaxView;
    View covenantView;
    View indemnityView;
    View liabilityView;
    View forceMajeureView;
    View governingLawView;
    View survivalView;
    View severabilityView;
    View contactInfoView;
    View privacyPolicyView;
    View modificationView;
    View terminationView;
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      // A second unbind throws IllegalStateException instead of running the cleanup again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The cleanup runs while the target is still set, and only then is the reference dropped.
      unbind(target);
      target = null;
    }
    protected void unbind(T target) {
      // Every field that bind assigned is set back to null, so the target no longer refers to the
      // view tree.
      target.toolbar = null;
      target.tvWhatIsMedit = null;
      target.tvEligibility = null;
      target.tvServiceAndUse = null;
      target.tvPayment = null;
      target.tvLiability = null;
      target.tvCovenant = null;
      target.tvIndemnity = null;
      target.tvForceMajeure = null;
      target.tvPrivacyPolicy = null;
      target.tvModification = null;
      target.tvTermination = null;
      target.tvGoverningLaw = null;
      target.tvSeverability = null;
      target.tvSurvival = null;
      target.tvContactInfo = null;

      // The listeners are detached because each one refers to the target and the finder, which
      // would keep them reachable through the views.
      whatIsMeditView.setOnClickListener(null);
      eligibilityView.setOnClickListener(null);
      servicesAndUseView.setOnClickListener(null);
      paymentFeeTaxView.setOnClickListener(null);
      covenantView.setOnClickListener(null);
      indemnityView.setOnClickListener(null);
      liabilityView.setOnClickListener(null);
      forceMajeureView.setOnClickListener(null);
      governingLawView.setOnClickListener(null);
      survivalView.setOnClickListener(null);
      severabilityView.setOnClickListener(null);
      contactInfoView.setOnClickListener(null);
      privacyPolicyView.setOnClickListener(null);
      modificationView.setOnClickListener(null);
      terminationView.setOnClickListener(null);
    }
  }
}
