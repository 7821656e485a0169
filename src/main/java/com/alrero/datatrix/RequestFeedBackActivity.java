/*
 * Asks the signed-in user to rate the service with one of three face icons, optionally tick
 * problem boxes and type a suggestion, then saves the answers as a ParseFeedBack record. The face
 * click handlers keep at most one face selected through three flags, and _UserHasSelected tracks
 * whether any face is chosen. Choosing frowny or meh reveals the problem boxes. Submitting saves
 * in the background; on success the user's requestFeedback flag is cleared, and a 5.0 rating
 * switches to the store-rating panel while any other goes to MainActivity. Leaving by back or home
 * while that panel is hidden records a refusal through CancelFeedback.
 */
package com.alrero.datatrix;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrero.datatrix.pojo.ParseFeedBack;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

public class RequestFeedBackActivity extends MeditActivity {

	private String TAG = "reqFeedBackAct";
	ProgressDialog mProgress;
	@BindView(R.id.layout_rate_play_store)
	RelativeLayout layoutRateOnPlayStore;
	@BindView(R.id.layout_poor_service)
	RelativeLayout layoutPoorService;

	@BindView(R.id.cb_late_delivery)
	CheckBox cbDelivery;
	@BindView(R.id.cb_wrong_medicine)
	CheckBox cbWrongMedicine;
	@BindView(R.id.cb_rude_chemist)
	CheckBox cbRudeChemist;
	@BindView(R.id.cb_rude_delivery)
	CheckBox cbRudeDeliveryBoy;
	@BindView(R.id.cb_payment_issue)
	CheckBox cbPaymentIssue;

	/**
	 * Guards against double submission. It is cleared once a save starts and set again by the save
	 * callback.
	 */
	Boolean _isButtonEnabled = true;
	/**
	 * True only while one face is selected, because clicking the selected face again clears it.
	 */
	Boolean _UserHasSelected = false;

	@BindView(R.id.btn_give_feedback)
	Button btnGiveFeedback;
	@BindView(R.id.btn_cancel_feedback)
	Button btnCancelFeedback;
	@BindView(R.id.btn_accept_rating)
	Button btnAcceptRating;
	@BindView(R.id.btn_reject_rating)
	Button btnRejectRating;
	/**
	 * Taken in SetUpUiElements. CancelFeedback and the save callback write requestFeedback on this
	 * object.
	 */
	private ParseUser user;
	private String rating, suggestion;
	@BindView(R.id.et_suggestion)
	EditText etSuggestion;

	@BindView(R.id.layout_feedback)
	LinearLayout layoutFeedback;

	Toolbar toolbar;
	/**
	 * Holds this activity so the anonymous listeners can build intents.
	 */
	Context context;

	@BindView(R.id.iv_frowny)
	ImageView ivFrowny;

	@BindView(R.id.iv_meh)
	ImageView ivMeh;


	@BindView(R.id.iv_smiley)
	ImageView ivSmiley;

	/**
	 * At most one of these is true, because each face handler clears the other two when it selects
	 * its own.
	 */
	Boolean _mehSelected = false;
	Boolean _frownySelected = false;
	Boolean _smileySelected = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_feed_back);
		// Runs before binding and uses findViewById itself, which works because setContentView has
		// already run.
		SetUpUiElements();
		// Must come before the listeners are attached, since the bound fields are null until this
		// call.
		ButterKnife.bind(this);


		// Toggles smiley. Selecting it hides the problem boxes, since a good rating needs no
		// complaint. For example, with meh selected, a click selects smiley, clears meh and hides
		// the boxes.
		ivSmiley.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (_smileySelected) {
					ivSmiley.setSelected(false);
					_smileySelected = false;
					ShowUserSuggestionBox(false);
					_UserHasSelected = false;
				} else {
					_smileySelected = true;
					ivSmiley.setSelected(true);
					ivMeh.setSelected(false);
					ivFrowny.setSelected(false);
					_mehSelected = false;
					_frownySelected = false;
					ShowUserSuggestionBox(false);
					_UserHasSelected = true;
				}

			}
		});

		// Selecting frowny shows the problem boxes. Deselecting hides them and leaves no face
		// chosen.
		ivFrowny.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_frownySelected) {
					ivFrowny.setSelected(false);
					_frownySelected = false;
					_UserHasSelected = false;
					ShowUserSuggestionBox(false);
				} else {
					_frownySelected = true;
					ivFrowny.setSelected(true);
					ivMeh.setSelected(false);
					ivSmiley.setSelected(false);
					_mehSelected = false;
					_smileySelected = false;
					ShowUserSuggestionBox(true);
					_UserHasSelected = true;
				}
			}
		});

		ivMeh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_mehSelected) {
					ivMeh.setSelected(false);
					_mehSelected = false;
					_UserHasSelected = false;
					ShowUserSuggestionBox(false);
				} else {
					_mehSelected = true;
					ivMeh.setSelected(true);
					ivFrowny.setSelected(false);
					ivSmiley.setSelected(false);
					_frownySelected = false;
					_smileySelected = false;
					ShowUserSuggestionBox(true);
					_UserHasSelected = true;
				}
			}
		});


		// With no face chosen, a click only shows a prompt. On the first valid click the save
		// starts, and further clicks show "please wait" until the callback re-enables the button.
		btnGiveFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_UserHasSelected) {
					if (_isButtonEnabled) {

						ProvideFeedBack();

						_isButtonEnabled = false;
					} else {
						ToastShort("Please wait... Submitting your feedback");
					}
				} else {
					ToastShort("Please select a rating");
				}
			}
		});

		btnCancelFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CancelFeedback();

			}
		});

		// Tries the store app's market scheme first. If no app handles it,
		// ActivityNotFoundException falls through to the web page.
		btnAcceptRating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alrero.datatrix")));
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.alrero.datatrix")));
				}
			}
		});


		btnRejectRating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, MainActivity.class));
			}
		});

	}

	/**
	 * Records a refusal: clears requestFeedback, saves feedback with no rating and with the typed
	 * suggestion or a refusal marker, then opens MainActivity. Any exception still opens
	 * MainActivity.
	 */
	public void CancelFeedback() {
		try {

			ToastShort("We hope you will rate us the next time so we may improve");
			// Both saves are not awaited, so navigation happens before they finish.
			user.put("requestFeedback", false);
			user.saveInBackground();
			ParseFeedBack feedBack = new ParseFeedBack();

			suggestion = etSuggestion.getText().toString();
			if (!suggestion.equals("")) {
				feedBack.setSuggestion(suggestion);
			} else {
				feedBack.setSuggestion("USER HAS REFUSED TO GIVE RATING");
			}

			feedBack.setUser(ParseUser.getCurrentUser());
			feedBack.setDelayedDelivery(cbDelivery.isChecked());
			feedBack.setPaymentIssue(cbPaymentIssue.isChecked());
			feedBack.setRudeChemist(cbRudeChemist.isChecked());
			feedBack.setRudeDeliveryBoy(cbRudeDeliveryBoy.isChecked());
			feedBack.setWrongMedicine(cbWrongMedicine.isChecked());
			feedBack.saveInBackground();
			startActivity(new Intent(context, MainActivity.class));
		}catch (Exception e){
			e.printStackTrace();
			startActivity(new Intent(context, MainActivity.class));
		}
	}

	/**
	 * Shows a non-cancelable progress dialog, then builds and saves the feedback record. The
	 * dialog is dismissed in the callback on both paths.
	 */
	public void ProvideFeedBack() {
		displayProgressBarFromBaseAct("Sending FeedBack, Please wait. . .", false);

		ParseFeedBack feedBack = new ParseFeedBack();

		// Meh has no branch of its own. The button allows submission only with one face chosen, so
		// reaching the last branch means meh, which gives 3.0.
		if (_frownySelected) {
			rating = "1.0";
		} else if (_smileySelected) {
			rating = "5.0";
		} else {
			rating = "3.0";
		}

		suggestion = etSuggestion.getText().toString();
		if (!suggestion.equals("")) {
			feedBack.setSuggestion(suggestion);
		} else {
			feedBack.setSuggestion("NO FEEDBACK TYPED");
		}

		feedBack.setRatingGiven(rating);
		feedBack.setUser(ParseUser.getCurrentUser());
		feedBack.setDelayedDelivery(cbDelivery.isChecked());
		feedBack.setPaymentIssue(cbPaymentIssue.isChecked());
		feedBack.setRudeChemist(cbRudeChemist.isChecked());
		feedBack.setRudeDeliveryBoy(cbRudeDeliveryBoy.isChecked());
		feedBack.setWrongMedicine(cbWrongMedicine.isChecked());
		// A failed save keeps the screen and the request flag, so the user can send it again.
		feedBack.saveInBackground(new SaveCallback() {
			@Override
			public void done(ParseException e) {
				if (e != null) {
					dismissProgressDialogFromBaseAct();
					ToastLong("Error sending feedback, please try again");
					_isButtonEnabled = true;
					return;
				}
				ToastLong("Thank you for your feedback!");
				user.put("requestFeedback", false);
				user.saveInBackground();
				dismissProgressDialogFromBaseAct();
				// Compares the string set above, so this branch is taken only after smiley was
				// chosen.
				if (rating.equals("5.0")) {

					layoutFeedback.setVisibility(View.GONE);
					layoutRateOnPlayStore.setVisibility(View.VISIBLE);
					LogD("five star rating has been given");
				} else {
					startActivity(new Intent(context,MainActivity.class));
				}
				_isButtonEnabled = true;
			}
		});


	}

	/**
	 * Called by the face handlers: true for frowny or meh, false for smiley or a deselection.
	 */
	public void ShowUserSuggestionBox(Boolean value) {
		if (value == true) {
			layoutPoorService.setVisibility(View.VISIBLE);
		} else {
			layoutPoorService.setVisibility(View.GONE);
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// While the store panel is hidden the user is still on the form, so leaving counts
				// as declining and is recorded. Once the panel shows, the feedback is already
				// saved and this only opens MainActivity.
				if(layoutRateOnPlayStore.getVisibility() == View.GONE){
					CancelFeedback();
				}else {
					startActivity(new Intent(context, MainActivity.class));
				}

				return true;

		}
		return super.onOptionsItemSelected(item);
	}

	public void setUpToolBar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Guards against the activity having no support action bar to show the up arrow on.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public void onBackPressed() {

		// Matches the home-button logic. The previous screen is not returned to; MainActivity is
		// started instead.
		if(layoutRateOnPlayStore.getVisibility() == View.GONE){
			CancelFeedback();
		}else {
			startActivity(new Intent(context, MainActivity.class));
		}

	}

	private void SetUpUiElements() {
		// The user is read once here, so later changes to the current user are not seen by this
		// field.
		user = ParseUser.getCurrentUser();
		context = this;
		setUpToolBar();
	}

}
