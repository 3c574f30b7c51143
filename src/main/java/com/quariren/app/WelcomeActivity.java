package com.quariren.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The welcome screen shown at a plain start; its button returns to the home screen.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.welcome_start_btn).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
