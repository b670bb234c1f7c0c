package com.mivelix;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Upload Photo: opened from the result list's navigation; only its label, in the action bar.
 */
public class After_reg extends AppCompatActivity {
}
