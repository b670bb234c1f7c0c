package com.mivelix;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Messages: opened from the result list's navigation; only its label, in the action bar.
 */
public class Search_Message extends AppCompatActivity {
}
