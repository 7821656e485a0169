/*
 * Looks up the nine views that VerifyNumberActivity keeps in package-visible fields and assigns
 * each by resource id. It then returns an unbinder that can later null those fields out. Binding
 * must run after the layout is inflated, since every lookup searches the views reachable from
 * source.
 */
package com.alrero.datatrix.userauthorization;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrero.datatrix.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 *  This class uses butter knife code generation
 *  This class is the ViewBinder for VerifyNumberActivity
 */

public class VerifyNumberActivity$$ViewBinder<T extends VerifyNumberActivity>
        implements ViewBinder<T> {
    /**
     * Each field takes two calls. findRequiredView fetches the view by id and fails with the
     * quoted field description when the view is absent. castView converts the view to the field's
     * declared type and names the field if the cast fails. The unbinder is made first, so it wraps
     * the same target that gets filled.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.btn_send_otp, "field 'btnVerify'");
        target.btnVerify = (Button) finder.castView(view, R.id.btn_send_otp, "field 'btnVerify'");
        view = finder.findRequiredView(source, R.id.btn_enter_otp, "field 'btnEnterOTP'");
        target.btnEnterOTP = (Button) finder.castView(view, R.id.btn_enter_otp, "field 'btnEnterOTP'");
        view = finder.findRequiredView(source, R.id.btn_resend_otp, "field 'btnResendOTP'");
        target.btnResendOTP = (Button) finder.castView(view, R.id.btn_resend_otp, "field 'btnResendOTP'");
        view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
        target.etPhoneNumber = (MaterialEditText) finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
        view = finder.findRequiredView(source, R.id.et_enter_otp, "field 'etEnterOTP'");
        target.etEnterOTP = (EditText) finder.castView(view, R.id.et_enter_otp, "field 'etEnterOTP'");
        view = finder.findRequiredView(source, R.id.tv_verification_fail, "field 'tvVerificationFail'");
        target.tvVerificationFail = (TextView) finder.castView(view, R.id.tv_verification_fail, "field 'tvVerificationFail'");
        view = finder.findRequiredView(source, R.id.tv_no_otp, "field 'tvNoOTP'");
        target.tvNoOTP = (TextView) finder.castView(view, R.id.tv_no_otp, "field 'tvNoOTP'");
        view = finder.findRequiredView(source, R.id.layout_send_otp, "field 'layoutSendOTP'");
        target.layoutSendOTP = (RelativeLayout) finder.castView(view, R.id.layout_send_otp, "field 'layoutSendOTP'");
        view = finder.findRequiredView(source, R.id.layout_enter_otp, "field 'layoutEnterOTP'");
        target.layoutEnterOTP = (RelativeLayout) finder.castView(view, R.id.layout_enter_otp, "field 'layoutEnterOTP'");
        return unbinder;
    }

    /**
     * This is a protected hook, so a subclass binder can return its own InnerUnbinder subclass
     * that also clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until unbind is called; a null target marks the bindings as already
     * cleared.
     */
    protected static class InnerUnbinder<T extends VerifyNumberActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final, so the once-only guard cannot be bypassed. A second call finds target null and
         * throws IllegalStateException instead of clearing again.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls the same nine fields that bind sets, so the activity stops holding its views.
         */
        protected void unbind(T target) {
            target.btnVerify = null;
            target.btnEnterOTP = null;
            target.btnResendOTP = null;
            target.etPhoneNumber = null;
            target.etEnterOTP = null;
            target.tvVerificationFail = null;
            target.tvNoOTP = null;
            target.layoutSendOTP = null;
            target.layoutEnterOTP = null;
        }
    }
}
