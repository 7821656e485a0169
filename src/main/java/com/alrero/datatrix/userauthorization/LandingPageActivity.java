/*
 * Entry screen with two buttons, each starting another activity without finishing this one: login
 * opens LoginActivity and sign up opens VerifyNumberActivity. Because this activity stays on the
 * back stack, Back from either screen returns here.
 */
package com.alrero.datatrix.userauthorization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alrero.datatrix.R;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;

/**
 * First screen for a user who is not signed in: log in, or sign up, which starts with verifying
 * the phone number.
 */
public class LandingPageActivity extends MeditActivity {

    Button btnLogin, btnSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_page);

        btnLogin = (Button) findViewById(R.id.btn_login);
        btnSignUp = (Button) findViewById(R.id.btn_sign_up);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LandingPageActivity.this, LoginActivity.class));
            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-up starts at VerifyNumberActivity, not at a registration form.
                startActivity(new Intent(LandingPageActivity.this, VerifyNumberActivity.class));
            }
        });
    }
}
