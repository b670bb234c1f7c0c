/*
 * Fetches the profiles that match the chosen marital status and religion, and leaves them in
 * static fields for the screens that follow. On click, the selected spinner texts go to
 * statusHolder and religionHolder. A GET to search.php then sends the status spinner's position
 * and the URL-encoded religion, and the whole response body is stored as text in alldata. Only
 * then does RecomShowProfile9090 start. SearchFullProfile and the result screens read these same
 * static fields, so they hold the last search for as long as the process lives.
 */
package com.mivelix;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The search: the user picks a marital status and a religion, and the site's matching profiles
 * are kept in alldata, with the chosen words in statusHolder and religionHolder, for the result
 * list that opens next.
 */
public class SearchFinal extends AppCompatActivity {
    /** The words chosen in the last search, shown in the result list's title. */
    public static String statusHolder, religionHolder;
    /** The JSON array of the profiles that the last search found. */
    public static String alldata;

    Spinner status, religion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchfinal);

        status = findViewById(R.id.status);
        religion = findViewById(R.id.religion);
        // The search downloads on the main thread, as the result lists do.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both holders are set before the request, so they change even when the download
                // fails.
                statusHolder = status.getSelectedItem().toString();
                religionHolder = religion.getSelectedItem().toString();
                try {
                    // the spinner position is the status code that the site keeps
                    URL url = new URL("http://www.datingsite.example/search.php?status="
                            + status.getSelectedItemPosition()
                            + "&religion=" + URLEncoder.encode(religionHolder, "UTF-8"));
                    // The click blocks the UI thread until the whole body has been read.
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            new BufferedInputStream(urlConnection.getInputStream())));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine drops line ends, so each one is put back as a newline; a body
                    // without a final newline gains one.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    reader.close();
                    alldata = sb.toString();
                } catch (Exception e) {
                    // On any failure alldata keeps the previous search's body, or null before the
                    // first search, and the result list opens anyway.
                    e.printStackTrace();
                }
                startActivity(new Intent(SearchFinal.this, RecomShowProfile9090.class));
            }
        });
    }
}
