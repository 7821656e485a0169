/*
 * Verifies a phone number with a one-time code. The user enters a ten-digit number, and the
 * activity makes a four-digit code and sends it through an SMS gateway on a background task. It
 * then swaps the send layout for the code-entry layout. A Handler timer unlocks resending after 45
 * seconds, and a matching code opens RegisterActivity with the number prefixed by +91. The click
 * listeners, the timer and the reset path share the number, the code and the resend flag through
 * fields. onDestroy cancels the SMS bus subscription and any pending timer.
 */
package com.alrero.datatrix.userauthorization;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrero.datatrix.R;
import com.alrero.datatrix.eventbus.ReceivedSmsBus;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.alrero.datatrix.utils.KeyboardUtil;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;

import rx.Subscription;
import rx.functions.Action1;

public class VerifyNumberActivity extends MeditActivity {
    @BindView(R.id.btn_send_otp)
    Button btnVerify;
    @BindView(R.id.btn_enter_otp)
    Button btnEnterOTP;
    @BindView(R.id.btn_resend_otp)
    Button btnResendOTP;
    @BindView(R.id.et_phone_number)
    MaterialEditText etPhoneNumber;
    @BindView(R.id.et_enter_otp)
    EditText etEnterOTP;
    @BindView(R.id.tv_verification_fail)
    TextView tvVerificationFail;
    @BindView(R.id.tv_no_otp)
    TextView tvNoOTP;
    @BindView(R.id.layout_send_otp)
    RelativeLayout layoutSendOTP;
    @BindView(R.id.layout_enter_otp)
    RelativeLayout layoutEnterOTP;
    Toolbar toolbar;
    ProgressBar progressBar;
    /**
     * Holds the number with the +91 prefix, which is what RegisterActivity receives; the gateway
     * request gets only the entered text.
     */
    String phoneNumber;
    /**
     * The expected code as a decimal string, compared with the typed entry. It starts null, so no
     * entry matches before the first code is made.
     */
    String otp;
    /**
     * A new handler and timer pair is made on each send; only the latest pair is kept, and that is
     * what onDestroy cancels.
     */
    Handler handler;
    Runnable otpTimer;
    /**
     * True until the 45-second timer fires, so resend is refused while a code may still be on its
     * way. The reset path sets it back to true.
     */
    Boolean _is_resend_disabled = true;
    Subscription smsSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_number);
        setUpToolBar();
        // Binding must follow setContentView, because the binder looks up views in the inflated
        // layout. progress_bar is fetched by hand since no field binding covers it.
        ButterKnife.bind(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        layoutEnterOTP.setVisibility(View.GONE);

        // Shows a toast only when the bus emits true and ignores false values. The subscription is
        // kept in a field so onDestroy can unsubscribe.
        smsSubscription = ReceivedSmsBus.instanceOf().getSmsReceived().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    ToastLong("Sms has been received!");
                }
            }
        });

        btnResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_is_resend_disabled) {
                    Toast.makeText(VerifyNumberActivity.this, "Kindly wait for the timer to run out", Toast.LENGTH_LONG).show();
                } else {
                    // The reset returns to the send layout and clears the stored number, code and
                    // messages. The flag goes back to true, so another resend waits for the next
                    // timer, which starts only after a new send.
                    layoutSendOTP.setVisibility(View.VISIBLE);
                    layoutEnterOTP.setVisibility(View.GONE);
                    phoneNumber = "";
                    otp = "";
                    tvVerificationFail.setText("");
                    tvNoOTP.setText("");
                    etEnterOTP.setText("");
                    _is_resend_disabled = true;
                }
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Verify Phone Number and Display layout for entering OTP
                phoneNumber = "+91" + etPhoneNumber.getText().toString();
                // Counts characters of the raw entry without the prefix: ten characters pass,
                // while nine only set the failure message. phoneNumber is assigned before this
                // check either way.
                if (etPhoneNumber.length() == 10) {
                    progressBar.setVisibility(View.VISIBLE);
                    SendOtpTask task = new SendOtpTask();
                    // The code is made before the task starts and passed as the task's second
                    // argument; the entered text is the first.
                    otp = String.valueOf(generateRandom());
                    task.execute(etPhoneNumber.getText().toString(), otp);
                    layoutSendOTP.setVisibility(View.GONE);
                    layoutEnterOTP.setVisibility(View.VISIBLE);

                    handler = new Handler();
                    otpTimer = new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            _is_resend_disabled = false;
                            tvNoOTP.setText("Not received the OTP? Click on resend OTP!");
                        }
                    };
                    // After 45000 ms the timer hides the progress bar, unlocks resend and shows
                    // the hint. Until then the spinner stays visible, whether or not the send has
                    // finished.
                    handler.postDelayed(otpTimer, 45000);
                } else {
                    tvVerificationFail.setText("Phone number can only be 10 digits. Please check the number");
                }
            }
        });

        btnEnterOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exact string match against the stored code. On success the +91 number travels
                // under the user_name_number extra.
                if (etEnterOTP.getText().toString().equals(otp)) {
                    Intent i = new Intent(VerifyNumberActivity.this, RegisterActivity.class);
                    i.putExtra("user_name_number", phoneNumber);
                    startActivity(i);
                } else {
                    // Hiding the keyboard is wrapped, so a failure there only prints a stack trace
                    // and the error text still appears.
                    try {
                        progressBar.setVisibility(View.GONE);
                        KeyboardUtil.hideSoftKeyboard(VerifyNumberActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvNoOTP.setText("Incorrect OTP, Please try again");
                    ToastLong("Incorrect OTP, please check");
                }
            }
        });
    }

    /**
     * nextInt(9000) yields 0 to 8999, so adding 1000 gives 1000 to 9999, always four digits. For
     * example, 0 becomes 1000 and 8999 becomes 9999.
     */
    public int generateRandom() {
        int MIN = 1000;
        SecureRandom r = new SecureRandom();
        return r.nextInt(9000) + MIN;
    }

    public void setUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar can be null, so the up arrow is enabled only when one exists.
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sign_in, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int i = item.getItemId();
        // The help item only shows a toast; every other item goes to the superclass, whose result
        // is returned.
        if (i == R.id.action_help) {
            Toast.makeText(VerifyNumberActivity.this, "Enter your phone number below for auto verification and enjoy free medicine delivery right at your doorsteps!", Toast.LENGTH_LONG).show();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // smsSubscription is always set in onCreate, but handler stays null unless a code was
        // sent, hence the check before removing the pending timer.
        smsSubscription.unsubscribe();
        if (handler != null) {
            handler.removeCallbacks(otpTimer);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and LoginActivity is then started explicitly.
        super.onBackPressed();
        startActivity(new Intent(VerifyNumberActivity.this, LoginActivity.class));
    }


    /**
     * Runs the gateway GET off the main thread; params[0] is the number and params[1] is the code.
     */
    private class SendOtpTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                String text = "Your Medit verification (OTP) code is : " + params[1];

                // Only the message text is URL-encoded; the number goes into the query as given.
                text = URLEncoder.encode(text, "UTF-8");
                URL url = new URL(getString(R.string.sms_gateway_base) + "/api/web/send?apikey=YOUR_API_KEY&sender=JMEDIT&to="+ params[0] +"&message=" + text +"&format=json" );
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                LogD(conn.getResponseMessage());
                // A 200 reply is read line by line into one string; any other status shows the
                // server's reason phrase as a toast.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    String responseMessage = "";
                    String str = "";
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((str = br.readLine()) != null) {
                        responseMessage = responseMessage + str;
                    }
                    br.close();
                    Log.d("sending ", "sms");
                }else {
                    // Toasts must be shown from the UI thread
                    final String errorMessage = conn.getResponseMessage();
                    // doInBackground runs off the main thread, so toasts are posted with
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VerifyNumberActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (Exception e) {
                // Any failure, including no network, lands here and shows a connection toast. The
                // finally block disconnects only if a connection object was made.
                e.printStackTrace();
                Log.d("sending ", "failed");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VerifyNumberActivity.this, "OTP could not be sent, please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                });
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // The result is always null; onPostExecute only logs completion.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("ASYN task","completed");
        }
    }
}
