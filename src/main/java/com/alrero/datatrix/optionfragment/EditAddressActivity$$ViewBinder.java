/*
 * Binds the views of EditAddressActivity for ButterKnife. bind looks up each required view in
 * source by id, casts it to the type of the matching target field and assigns it, and wires the
 * save button's click to target.onClick. It returns an InnerUnbinder that keeps the target and the
 * save button, so that unbind can later detach the listener and null every bound field. bind must
 * run after the layout is set, because each lookup requires the view to exist.
 */
package com.alrero.datatrix.optionfragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrero.datatrix.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity>
		implements ViewBinder<T> {
	/**
	 * Each findRequiredView call passes a description, which goes into the exception message if
	 * the id is missing from the layout; castView uses it in the same way when the view has a
	 * different type.
	 */
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View btnSaveView;
		btnSaveView = finder.findRequiredView(source, R.id.btn_save_address, "field 'btnSave' and method 'onClick'");
		target.btnSave = finder.castView(btnSaveView, R.id.btn_save_address, "field 'btnSave'");
		// Kept on the unbinder because unbind must clear this listener, and by then the target's
		// btnSave field is being nulled.
		unbinder.btnSaveView = btnSaveView;
		// The debouncing listener drops a click that arrives before it has re-armed, so a fast
		// double tap reaches target.onClick once.
		btnSaveView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick();
			}
		});
		View etNameView;
		etNameView = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
		target.etName = finder.castView(etNameView, R.id.et_name, "field 'etName'");
		View etAddressLine1View;
		etAddressLine1View = finder.findRequiredView(source, R.id.et_address_line_1, "field 'etAddressLine1'");
		target.etAddressLine1 = finder.castView(etAddressLine1View, R.id.et_address_line_1, "field 'etAddressLine1'");
		View etAddressLine2View;
		etAddressLine2View = finder.findRequiredView(source, R.id.et_address_line_2, "field 'etAddressLine2'");
		target.etAddressLine2 = finder.castView(etAddressLine2View, R.id.et_address_line_2, "field 'etAddressLine2'");
		View etCityView;
		etCityView = finder.findRequiredView(source, R.id.et_city, "field 'etCity'");
		target.etCity = finder.castView(etCityView, R.id.et_city, "field 'etCity'");
		View etPhoneNumberView;
		etPhoneNumberView = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
		target.etPhoneNumber = finder.castView(etPhoneNumberView, R.id.et_phone_number, "field 'etPhoneNumber'");
		View etPinCodeView;
		etPinCodeView = finder.findRequiredView(source, R.id.et_pin_code, "field 'etPinCode'");
		target.etPinCode = finder.castView(etPinCodeView, R.id.et_pin_code, "field 'etPinCode'");
		View tvNameErrorView;
		// Field names do not follow the ids here: tvProfileName gets the view with id
		// tv_name_error, and tvCity, tvPhoneNumber, tvPinCode, tvAdl1 and tvAdl2 likewise get
		// their matching error text views.
		tvNameErrorView = finder.findRequiredView(source, R.id.tv_name_error, "field 'tvProfileName'");
		target.tvProfileName = finder.castView(tvNameErrorView, R.id.tv_name_error, "field 'tvProfileName'");
		View tvCityErrorView;
		tvCityErrorView = finder.findRequiredView(source, R.id.tv_city_error, "field 'tvCity'");
		target.tvCity = finder.castView(tvCityErrorView, R.id.tv_city_error, "field 'tvCity'");
		View tvPhoneNumberErrorView;
		tvPhoneNumberErrorView = finder.findRequiredView(source, R.id.tv_phone_number_error, "field 'tvPhoneNumber'");
		target.tvPhoneNumber = finder.castView(tvPhoneNumberErrorView, R.id.tv_phone_number_error, "field 'tvPhoneNumber'");
		View tvPinCodeErrorView;
		tvPinCodeErrorView = finder.findRequiredView(source, R.id.tv_pin_code_error, "field 'tvPinCode'");
		target.tvPinCode = finder.castView(tvPinCodeErrorView, R.id.tv_pin_code_error, "field 'tvPinCode'");
		View tvAddressLine1ErrorView;
		tvAddressLine1ErrorView = finder.findRequiredView(source, R.id.tv_address_line_1_error, "field 'tvAdl1'");
		target.tvAdl1 = finder.castView(tvAddressLine1ErrorView, R.id.tv_address_line_1_error, "field 'tvAdl1'");
		View tvAddressLine2ErrorView;
		tvAddressLine2ErrorView = finder.findRequiredView(source, R.id.tv_address_line_2_error, "field 'tvAdl2'");
		target.tvAdl2 = finder.castView(tvAddressLine2ErrorView, R.id.tv_address_line_2_error, "field 'tvAdl2'");
		View toolbarView;
		toolbarView = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(toolbarView, R.id.toolbar, "field 'toolbar'");
		return unbinder;
	}

	/**
	 * Called first in bind so the unbinder exists before the button view is stored on it; it is
	 * protected, so a subclass of this binder can return its own InnerUnbinder.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	/**
	 * Holds the target until unbind runs; a null target marks the bindings as already released.
	 */
	protected static class InnerUnbinder<T extends EditAddressActivity> implements Unbinder {
		private T target;

		View btnSaveView;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		/**
		 * A second call throws IllegalStateException, because the first call set target to null.
		 */
		@Override public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * The listener is cleared before the fields are nulled, so the button no longer calls into
		 * the activity once its views are released.
		 */
		protected void unbind(T target) {
			btnSaveView.setOnClickListener(null);
			target.btnSave = null;
			target.etName = null;
			target.etAddressLine1 = null;
			target.etAddressLine2 = null;
			target.etCity = null;
			target.etPhoneNumber = null;
			target.etPinCode = null;
			target.tvProfileName = null;
			target.tvCity = null;
			target.tvPhoneNumber = null;
			target.tvPinCode = null;
			target.tvAdl1 = null;
			target.tvAdl2 = null;
			target.toolbar = null;
		}
	}
}
