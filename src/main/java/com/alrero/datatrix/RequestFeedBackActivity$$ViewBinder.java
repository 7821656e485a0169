/*
 * Binds each view field of a RequestFeedBackActivity to the view with the matching resource id
 * under a source object, and returns an unbinder that later nulls the same fields. bind looks up
 * each id through the Finder, which reports an error naming the field if a required view is
 * absent, then casts the view to the field's declared type. The returned InnerUnbinder keeps the
 * target until unbind is called once. A second call throws, because the reference is gone by then.
 */
package com.alrero.datatrix;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The bound type parameter lets one binder serve the activity and any subclass, since every field
 * is assigned through the target reference.
 */
public class RequestFeedBackActivity$$ViewBinder<T extends RequestFeedBackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup. If a required view is missing, the lookup throws and
    // this unbinder is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of lines reuses view. findRequiredView locates the id under source, and castView
    // converts it to the field type. The quoted text only appears in the error message if either
    // step fails.
    view = finder.findRequiredView(source, R.id.layout_rate_play_store, "field 'layoutRateOnPlayStore'");
    target.layoutRateOnPlayStore = finder.castView(view, R.id.layout_rate_play_store, "field 'layoutRateOnPlayStore'");
    view = finder.findRequiredView(source, R.id.layout_poor_service, "field 'layoutPoorService'");
    target.layoutPoorService = finder.castView(view, R.id.layout_poor_service, "field 'layoutPoorService'");
    view = finder.findRequiredView(source, R.id.cb_late_delivery, "field 'cbDelivery'");
    target.cbDelivery = finder.castView(view, R.id.cb_late_delivery, "field 'cbDelivery'");
    view = finder.findRequiredView(source, R.id.cb_wrong_medicine, "field 'cbWrongMedicine'");
    target.cbWrongMedicine = finder.castView(view, R.id.cb_wrong_medicine, "field 'cbWrongMedicine'");
    view = finder.findRequiredView(source, R.id.cb_rude_chemist, "field 'cbRudeChemist'");
    target.cbRudeChemist = finder.castView(view, R.id.cb_rude_chemist, "field 'cbRudeChemist'");
    view = finder.findRequiredView(source, R.id.cb_rude_delivery, "field 'cbRudeDeliveryBoy'");
    target.cbRudeDeliveryBoy = finder.castView(view, R.id.cb_rude_delivery, "field 'cbRudeDeliveryBoy'");
    view = finder.findRequiredView(source, R.id.cb_payment_issue, "field 'cbPaymentIssue'");
    target.cbPaymentIssue = finder.castView(view, R.id.cb_payment_issue, "field 'cbPaymentIssue'");
    view = finder.findRequiredView(source, R.id.btn_give_feedback, "field 'btnGiveFeedback'");
    target.btnGiveFeedback = finder.castView(view, R.id.btn_give_feedback, "field 'btnGiveFeedback'");
    view = finder.findRequiredView(source, R.id.btn_cancel_feedback, "field 'btnCancelFeedback'");
    target.btnCancelFeedback = finder.castView(view, R.id.btn_cancel_feedback, "field 'btnCancelFeedback'");
    view = finder.findRequiredView(source, R.id.btn_accept_rating, "field 'btnAcceptRating'");
    target.btnAcceptRating = finder.castView(view, R.id.btn_accept_rating, "field 'btnAcceptRating'");
    view = finder.findRequiredView(source, R.id.btn_reject_rating, "field 'btnRejectRating'");
    target.btnRejectRating = finder.castView(view, R.id.btn_reject_rating, "field 'btnRejectRating'");
    view = finder.findRequiredView(source, R.id.et_suggestion, "field 'etSuggestion'");
    target.etSuggestion = finder.castView(view, R.id.et_suggestion, "field 'etSuggestion'");
    view = finder.findRequiredView(source, R.id.layout_feedback, "field 'layoutFeedback'");
    target.layoutFeedback = finder.castView(view, R.id.layout_feedback, "field 'layoutFeedback'");
    view = finder.findRequiredView(source, R.id.iv_frowny, "field 'ivFrowny'");
    target.ivFrowny = finder.castView(view, R.id.iv_frowny, "field 'ivFrowny'");
    view = finder.findRequiredView(source, R.id.iv_meh, "field 'ivMeh'");
    target.ivMeh = finder.castView(view, R.id.iv_meh, "field 'ivMeh'");
    view = finder.findRequiredView(source, R.id.iv_smiley, "field 'ivSmiley'");
    target.ivSmiley = finder.castView(view, R.id.iv_smiley, "field 'ivSmiley'");
    return unbinder;
  }

  /**
   * A subclass binder can override this factory to return its own InnerUnbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RequestFeedBackActivity> implements Unbinder {
    /**
     * Non-null while the bindings are live. It is set to null after unbinding, which is how a
     * repeated unbind is detected.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may be called only once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference also stops the unbinder from keeping the activity reachable.
      target = null;
    }

    /**
     * Clears exactly the sixteen fields that bind sets. A field added to bind must also be cleared
     * here, or it keeps its view after unbinding.
     */
    protected void unbind(T target) {
      target.layoutRateOnPlayStore = null;
      target.layoutPoorService = null;
      target.cbDelivery = null;
      target.cbWrongMedicine = null;
      target.cbRudeChemist = null;
      target.cbRudeDeliveryBoy = null;
      target.cbPaymentIssue = null;
      target.btnGiveFeedback = null;
      target.btnCancelFeedback = null;
      target.btnAcceptRating = null;
      target.btnRejectRating = null;
      target.etSuggestion = null;
      target.layoutFeedback = null;
      target.ivFrowny = null;
      target.ivMeh = null;
      target.ivSmiley = null;
    }
  }
}
