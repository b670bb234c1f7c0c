package com.mivelix;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Change Password: opened from the result list's navigation; only its label, in the action bar.
 */
public class Change_Password extends AppCompatActivity {
}
