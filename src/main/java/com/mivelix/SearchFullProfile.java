/*
 * Finds the profile whose username equals the EXTRA_SESSION_ID extra in the shared body
 * SearchFinal.alldata. It then writes every key of that record with its value, one per line, into
 * the profile text view.
 */
package com.mivelix;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Shows every value that the site sent for one profile of the search results held in
 * SearchFinal.alldata, found by the username in the extra "EXTRA_SESSION_ID".
 */
public class SearchFullProfile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullprofile);

        String username = getIntent().getStringExtra("EXTRA_SESSION_ID");
        try {
            // A null or malformed alldata throws here, and the text view keeps the layout's text.
            JSONArray jArray = new JSONArray(SearchFinal.alldata);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                // Every record is checked, so if usernames repeat, the last match wins, and no
                // match leaves the text unchanged. A record without a username throws and ends the
                // loop.
                if (json_data.getString("username").equals(username)) {
                    StringBuilder sb = new StringBuilder();
                    for (Iterator<String> keys = json_data.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        sb.append(key + ": " + json_data.getString(key) + "\n");
                    }
                    ((TextView) findViewById(R.id.profile)).setText(sb);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
