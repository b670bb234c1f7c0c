/*
 * Sets up the launch layout and gives each of its two buttons one destination. The search button
 * starts SearchFinal for a new search, and the results button starts RecomShowProfileSearch. Both
 * clicks start a plain Intent with no extras and leave this screen on the back stack beneath the
 * new one.
 */
package com.mivelix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens the search, or the results of the latest search.
 */
public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch);

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LaunchActivity.this, SearchFinal.class));
            }
        });
        findViewById(R.id.results).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LaunchActivity.this, RecomShowProfileSearch.class));
            }
        });
    }
}
