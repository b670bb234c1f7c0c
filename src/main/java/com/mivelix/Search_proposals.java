package com.mivelix;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Proposals to Me: opened from the result list's navigation; only its label, in the action bar.
 */
public class Search_proposals extends AppCompatActivity {
}
