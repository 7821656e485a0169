/*
 * Wires the options fragment's fourteen menu rows to MyOptionFragment.onOptionClick using
 * Butterknife. bind looks up each required view by id in the given source, stores it on an
 * InnerUnbinder, and attaches a debouncing click listener that passes the clicked view to
 * onOptionClick as a TextView. The returned unbinder later clears those fourteen listeners. It can
 * do this only once, because it forgets its target after the first unbind.
 */
package com.alrero.datatrix.optionfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrero.datatrix.R;

public class MyOptionFragment$$ViewBinder<T extends MyOptionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'onOptionClick'");
    // Kept so unbind can reach the same view and remove this listener.
    unbinder.logoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a fast double tap calls onOptionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam throws if the clicked view is not a TextView, because onOptionClick declares
        // a TextView parameter.
        target.onOptionClick(finder.<TextView>castParam(p0, "doClick", 0, "onOptionClick", 0));
      }
    });
    // Each row below repeats the same three steps: find the view, record it on the unbinder, and
    // attach a listener that forwards to onOptionClick.
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onOptionClick'");
    unbinder.privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(finder.<TextView>castParam(p0, "doClick", 0, "onOptionClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_terms_of_service, "method 'onOptionClick'");
    unbinder.termsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(finder.<TextView>castParam(p0, "doClick", 0, "onOptionClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_pw, "method 'onOptionClick'");
    unbinder.changePwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(finder.<TextView>castParam(p0, "doClick", 0, "onOptionClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_report_issue, "method 'onOptionClick'");
    unbinder.reportIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(finder.<TextView>castParam(p0, "doClick", 0, "onOptionClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_faq, "method 'onOptionClick'");
    unbinder.faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(finder.<TextView>castParam(p0, "doClick", 0, "onOptionClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_history, "method 'onOptionClick'");
    unbinder.orderHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(finder.<TextView>castParam(p0, "doClick", 0, "onOptionClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "method 'onOptionClick'");
    unbinder.addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(finder.<TextView>castParam(p0, "doClick", 0, "onOptionClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rate_app, "method 'onOptionClick'");
    unbinder.rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(finder.<TextView>castParam(p0, "doClick", 0, "onOptionClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_us, "method 'onOptionClick'");
    unbinder.contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(finder.<TextView>castParam(p0, "doClick", 0, "onOptionClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_health_profile, "method 'onOptionClick'");
    unbinder.healthProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(finder.<TextView>castParam(p0, "doClick", 0, "onOptionClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_how_it_works, "method 'onOptionClick'");
    unbinder.howItWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(finder.<TextView>castParam(p0, "doClick", 0, "onOptionClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_savings, "method 'onOptionClick'");
    unbinder.mySavingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(finder.<TextView>castParam(p0, "doClick", 0, "onOptionClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_referral_bonus, "method 'onOptionClick'");
    unbinder.referralBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(finder.<TextView>castParam(p0, "doClick", 0, "onOptionClick", 0));
      }
    });
    // The unbinder holds references to all fourteen views until unbind is called.
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own unbinder type; the default ties the
   * unbinder to target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound views so their click listeners can be cleared again.
   */
  protected static class InnerUnbinder<T extends MyOptionFragment> implements Unbinder {
    /**
     * Set to null by the first unbind, which marks the bindings as already cleared.
     */
    private T target;

    View logoutView;

    View privacyPolicyView;

    View termsOfServiceView;

    View changePwView;

    View reportIssueView;

    View faqView;

    View orderHistoryView;

    View addressView;

    View rateAppView;

    View contactUsView;

    View healthProfileView;

    View howItWorksView;

    View mySavingsView;

    View referralBonusView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws instead of clearing the listeners again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only removes click listeners; the view fields keep their references.
     */
    protected void unbind(T target) {
      logoutView.setOnClickListener(null);
      privacyPolicyView.setOnClickListener(null);
      termsOfServiceView.setOnClickListener(null);
      changePwView.setOnClickListener(null);
      reportIssueView.setOnClickListener(null);
      faqView.setOnClickListener(null);
      orderHistoryView.setOnClickListener(null);
      addressView.setOnClickListener(null);
      rateAppView.setOnClickListener(null);
      contactUsView.setOnClickListener(null);
      healthProfileView.setOnClickListener(null);
      howItWorksView.setOnClickListener(null);
      mySavingsView.setOnClickListener(null);
      referralBonusView.setOnClickListener(null);
    }
  }
}
