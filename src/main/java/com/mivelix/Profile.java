package com.mivelix;

import androidx.appcompat.app.AppCompatActivity;

/**
 * My Profile: opened from the result list's navigation; only its label, in the action bar.
 */
public class Profile extends AppCompatActivity {
}
