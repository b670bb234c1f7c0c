/*
 * Shows search results as a tappable list of profile rows and links to the other screens. onCreate
 * checks connectivity, sets up the toolbar and buttons, then calls getDataInList on the main
 * thread. getDataInList sends a GET request and turns the JSON array held in SearchFinal.alldata
 * into ListData rows in myList, storing each row's username in usernames at the same index. The
 * adapter is built over myList only after it is filled. A row tap passes the username at that
 * position to SearchFullProfile, while each button listener set here and the back action open
 * another screen and finish this one.
 */
package com.mivelix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecomShowProfile9090 extends AppCompatActivity {
    /**
     * Holds usernames by row position, filled in the same order as myList, so a tapped position
     * maps to its username. It has room for 3000 entries; a later entry throws, and its row is
     * left out.
     */
    String[] usernames = new String[3000];
    /**
     * Scratch fields that getDataInList overwrites for each JSON record; afterwards they hold the
     * values of the last record read, even one that was then skipped.
     */
    public String username, religion, community,
            dob, living, last, first, height, maritalStatus, photo;

    /**
     * Target of the GET request in getDataInList.
     */
    String address = "http://www.datingsite.example/newprofile.php";
    /**
     * is and result carry state between the try blocks of getDataInList: is stays null when the
     * request fails, and result holds the text parsed as the JSON array.
     */
    InputStream is = null;
    String Line = null;
    String result = null;

    ListView lv;

    Button search, uploadphoto, changepassword, message, acceptedme, proposalme, proposedbyme, myprofile;
    ImageView proposal, proposed, accept, ok, mess;

    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    int jjs;
    ListView lvDetail;
    String[] data;
    TextView answer;
    ArrayAdapter<String> adapter;
    int mage;
    private final String TAG = RecomShowProfile9090.class.getSimpleName();
    private static final String LIST_STATE = "listState";
    Context context = this;
    /**
     * Raw list of ListData rows, filled by getDataInList before the adapter is built; its indexes
     * match those of usernames.
     */
    ArrayList myList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no connected network a toast is shown and onCreate returns before setContentView,
        // so no layout, list or listener is set up; an exception from the check itself is only
        // printed and setup goes on.
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo aktivesNetzwerk = connectivityManager.getActiveNetworkInfo();
            boolean istVerbunden = aktivesNetzwerk != null && aktivesNetzwerk.isConnected();

            if (!istVerbunden) {

                android.widget.Toast toast = Toast.makeText(this, "Network Not Available", android.widget.Toast.LENGTH_LONG);
                toast.show();

                return;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


        setContentView(R.layout.viewprofile);



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Both filter values come from static holders in SearchFinal and go lowercased into the
        // title, e.g. status A and religion B give "Search Results (a,b)" in small text. This
        // local religion shadows the field that getDataInList fills.
        String status = SearchFinal.statusHolder.toLowerCase();
        final String religion = SearchFinal.religionHolder.toLowerCase();

        setTitle(Html.fromHtml("<small>Search Results"+" ("+status+","+religion+")"+"</small>"));
        // noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        // The up arrow goes through onBackPressed, so it also opens SearchFinal instead of
        // returning through the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        lvDetail = findViewById(R.id.dynamic_proposal);

        search = findViewById(R.id.search);

        mess = findViewById(R.id.mess);
        proposal = findViewById(R.id.proposal);
        proposed = findViewById(R.id.proposed);
        accept = findViewById(R.id.accept);

        message = findViewById(R.id.message);
        myprofile = findViewById(R.id.myprofile);
        uploadphoto = findViewById(R.id.uploadphoto);
        proposalme = findViewById(R.id.proposalme);
        proposedbyme = findViewById(R.id.proposedbyme);
        acceptedme = findViewById(R.id.acceptedme);
        changepassword = findViewById(R.id.changep);
        // Permits network calls on the main thread, since getDataInList runs its request
        // synchronously from onCreate; under the platform's default policy the request would
        // throw, leaving is null.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        lvDetail = findViewById(R.id.dynamic_proposal);
        TextView emptyTextView = findViewById(android.R.id.empty);
        // The empty view shows when myList has no rows, e.g. when the search data is not a JSON
        // array or every record was skipped.
        lvDetail.setEmptyView(emptyTextView);



        StrictMode.ThreadPolicy policy1 = new StrictMode.ThreadPolicy.Builder()
                .permitNetwork().build();
        StrictMode.setThreadPolicy(policy1);

        // Must finish before setAdapter below: the adapter is handed the filled myList, and
        // nothing notifies it of later changes.
        getDataInList();


        lvDetail.setAdapter(new MyBaseAdapter(context, myList));

        lvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes usernames directly, which works only while usernames and myList
                // keep the same order.
                String selectedUsername = usernames[position];
                // This screen is not finished here, unlike with the buttons, so back from the full
                // profile returns to the list.
                Intent intent = new Intent(getBaseContext(), SearchFullProfile.class);
                intent.putExtra("EXTRA_SESSION_ID", selectedUsername);
                startActivity(intent);
            }
        });





        // Each button below opens its screen and finishes this one. message and mess, proposalme
        // and proposal, acceptedme and accept, and proposedbyme and proposed open the same
        // screens.
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), Search_Message.class);
                startActivity(i);
                finish();


            }
        });
        acceptedme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), Search_Accepted.class);
                startActivity(i);
                finish();


            }
        });
        proposalme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), Search_proposals.class);
                startActivity(i);
                finish();


            }
        });
        proposedbyme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), Search_Proposed.class);
                startActivity(i);
                finish();


            }
        });
        mess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), Search_Message.class);
                startActivity(i);
                finish();


            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), SearchFinal.class);
                startActivity(i);
                finish();


            }
        });
        uploadphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), After_reg.class);
                startActivity(i);
                finish();


            }
        });




        proposal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), Search_proposals.class);
                startActivity(i);
                finish();


            }
        });
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), Search_Accepted.class);
                startActivity(i);
                finish();
            }
        });
        proposed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), Search_Proposed.class);
                startActivity(i);
                finish();


            }
        });


        myprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), Profile.class);
                startActivity(i);
                finish();


            }
        });
        changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), Change_Password.class);
                startActivity(i);
                finish();


            }
        });



    }

    /**
     * Blocks the calling thread for the request and fills myList and usernames. Every failure is
     * caught and only printed, so the caller never gets an exception and at worst sees an empty
     * list.
     */
    private void getDataInList() {

        try{
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo aktivesNetzwerk = connectivityManager.getActiveNetworkInfo();
            boolean istVerbunden = aktivesNetzwerk != null && aktivesNetzwerk.isConnected();

            // Unlike the check in onCreate, this only shows the toast; the request below is still
            // tried and its failure is caught.
            if (!istVerbunden) {

                android.widget.Toast toast = Toast.makeText(this, "Network Not Available", android.widget.Toast.LENGTH_LONG);
                toast.show();

            }
            URL url = new URL(address);
            // getInputStream sends the GET and throws on a failed connection or an error status,
            // so is stays null.
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");


        is = new BufferedInputStream(urlConnection.getInputStream());
        }catch (Exception e) {
            e.printStackTrace();
        }

        // If the request failed, is is null and this block throws after result is set, so the
        // rows from SearchFinal are still listed.
        try {
            // the list is built from the search results held by SearchFinal, not from the downloaded text
            result = SearchFinal.alldata.toString();
            result = result.substring(0);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            while ((Line = reader.readLine()) != null) {
                sb.append(Line + "\n");
            }
            is.close();
            System.out.print("this is some thing to look" + result);
            System.out.print("this is  look" + Line);

        }catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // A result that is not JSON array text throws here; the outer catch prints it and
            // myList stays empty.
            JSONArray jArray = new JSONArray(result);

            data = new String[jArray.length()];
            System.out.print("this is data" + data);

            // A record with a missing key or a malformed value throws and is left out; the loop goes
            // on with the next one.
            for (int i = 0; i < jArray.length(); i++) {
                try {

                JSONObject json_data = jArray.getJSONObject(i);

                // getString throws on a missing key, so each of these ten keys is needed for a
                // row.
                username = (json_data.getString("username"));
                first = (json_data.getString("firstname"));
                last = (json_data.getString("lastname"));
                dob = (json_data.getString("birth"));
                height = (json_data.getString("height"));
                // The marital status code arrives under "status"; the row shows it as occupation.
                maritalStatus = (json_data.getString("status"));
                religion = (json_data.getString("religion"));
                community = (json_data.getString("community"));
                living = (json_data.getString("grew"));
                photo =(json_data.getString("photo"));
                // birth must be dash-separated with the year first and the day last. With fewer
                // than three parts the index below throws and the record is skipped; a part such
                // as "07" parses as 7.
                String[] birthParts = dob.split("-");

                String birthDay = birthParts[2];
                String birthMonth = birthParts[1];
                String birthYear = birthParts[0];

                // A status that is not an integer throws here, before the username is stored.
                // Codes 0 to 3 become text, and any other number keeps its digits, e.g. 4 stays
                // "4".
                int statusCode = Integer.parseInt(maritalStatus);

                if (statusCode == 0) {
                    maritalStatus = "NEVER MARRIED";
                }else if( statusCode == 1){
                    maritalStatus = "DIVORCED";
                }else if( statusCode == 2){
                    maritalStatus = "ANNULED";
                }else if( statusCode == 3){
                    maritalStatus = "WIDOW";
                }

                System.out.println(dob);
                // Indexing by myList.size() rather than i keeps usernames aligned with rows. A
                // record that fails after this line is not added, so the next added row overwrites
                // its slot; e.g. with record 1 skipped, record 2 lands at index 1 along with its
                // row.
                usernames[myList.size()] = username;

                String age = getAge(Integer.parseInt(birthYear), Integer.parseInt(birthMonth),
                        Integer.parseInt(birthDay));


                // Each text is cut to at most 15 characters, and Math.min keeps shorter ones
                // whole: a 20-character value keeps its first 15, an 8-character one stays 8.
                // living is uppercased after the cut.
                religion = religion.substring(0, Math.min(religion.length(), 15));
                community = community.substring(0, Math.min(community.length(), 15));
                living=living.substring(0,Math.min(living.length(), 15));
                living=living.toUpperCase();

                System.out.println(usernames[myList.size()]);
                ListData obj = new ListData();
                obj.setFirstlast(first+"  "+last);
                obj.setDob(age+" yrs");
                // Appends the left double quotation mark character, e.g. 5.6 becomes 5.6“.
                obj.setHeight(height+"\u201C");
                obj.setOccupation(maritalStatus);
                obj.setReligion(religion);
                obj.setCommunity(community);
                obj.setCity(living);
                // The photo file name is joined to the upload folder on the same host as address.
                obj.setImage("http://www.datingsite.example/upload/"+photo);
                myList.add(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }





        } catch (Exception e) {
            e.printStackTrace();
        }

    }








    @Override
    public void onBackPressed() {
        // Opens a new SearchFinal and finishes this screen, so the results are dropped from the
        // back stack.
        Intent i = new Intent(this, SearchFinal.class);
        startActivity(i);
        finish();


    }

    /**
     * Counts whole years from the birth date to today, subtracting one when today's day-of-year is
     * before the birthday's day-of-year in this year.
     */
    private String getAge(int year, int month, int day){
        // Both calendars start at the current moment; set below changes only the date fields of
        // cal, so its time of day matches now.
        Calendar cal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        // month comes 1-based from the date string, Calendar months are 0-based
        cal.set(year, month - 1, day);
        int yearDist = now.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        // compares the days of the year in this year, so that a leap year of birth shifts none
        cal.set(Calendar.YEAR, now.get(Calendar.YEAR));
        // Calendar is lenient by default, so a 29 February birthday moved into a non-leap year
        // becomes 1 March and counts from that day.
        int dayDist = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        int age;
        // With years 34 apart, birthday day 196 and today day 60, dayDist is -136 and age 33; on
        // day 196 itself dayDist is 0 and age is 34.
        if(dayDist < 0){
            age= yearDist - 1;
        } else{
            age = yearDist;
        }
        return String.valueOf(age);
    }


}
