/*
 * Collects a delivery address and posts it to the store for the signed-in customer. The state,
 * city and area spinners form a chain: each Select_list task fills one spinner from the store, and
 * a Chosen listener turns the picked text back into its id, keeps it and starts the load of the
 * next level. The address line is filled from a Places autocomplete result, which also gives the
 * latitude and longitude sent with the address. Saving goes through Insert_address, and both a
 * successful save and leaving the screen go through onBackPressed, which returns to My_Address.
 */
package com.valvotor.kiyas_customer.My_Account_Screen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The add-address form of the checkout dialog as a screen: address (typed or from Places), state,
 * city and area from the store, pin code. Saving, or Back, opens My_Address again.
 */
public class Add_Address extends AppCompatActivity {

    /**
     * Tags the Places autocomplete request so onActivityResult acts only on its result.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 123;
    EditText add1, pincode;
    Spinner coun, stat, city, sp_area;
    Button but_next;
    ImageView close_add;
    /**
     * Store ids of the chosen state, city and area, set by the Chosen listeners and sent by
     * Insert_address.
     */
    String stat_valkey, city_valkey, area_valkey;
    /**
     * Set only from a Places result; they stay unset when no place was picked.
     */
    String mStringLatitude, mStringLongitude;
    /**
     * Each map goes from store id to display text for one spinner level, filled by Select_list and
     * read in reverse by Chosen.
     */
    HashMap<String, String> hashstat = new HashMap<String, String>();
    HashMap<String, String> hashcity = new HashMap<String, String>();
    HashMap<String, String> hasharea = new HashMap<String, String>();
    Session_NxtMalCustomer session_nxtMalCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add__address);
        add1 = findViewById(R.id.add1);
        coun = findViewById(R.id.sp_con);
        stat = findViewById(R.id.sp_state);
        city = findViewById(R.id.sp_city);
        sp_area = findViewById(R.id.sp_deliv_area);
        pincode = findViewById(R.id.ed_pin);
        but_next = findViewById(R.id.but_next);
        close_add = findViewById(R.id.close_add);
        // The checkout's form has a fixed country; its spinner is not used.
        coun.setVisibility(View.GONE);
        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());

        // Country id 3 is fixed here and again in Insert_address; loading the states starts the
        // chain.
        new Select_list(All_Api.state_APi, "country", "3", "Select your State", stat, hashstat).execute();

        // Picking a state reloads the city spinner, and picking a city reloads the area spinner,
        // so each lower level comes from the current upper choice.
        stat.setOnItemSelectedListener(new Chosen(hashstat) {
            void next(String key) {
                stat_valkey = key;
                new Select_list(All_Api.city_API, "state", key, "Select your City", city, hashcity).execute();
            }
        });
        city.setOnItemSelectedListener(new Chosen(hashcity) {
            void next(String key) {
                city_valkey = key;
                new Select_list(All_Api.ch_area, "city", key, "Select your area", sp_area, hasharea).execute();
            }
        });
        sp_area.setOnItemSelectedListener(new Chosen(hasharea) {
            void next(String key) {
                area_valkey = key;
            }
        });

        // Places must be initialised before the autocomplete intent is built in the click handler
        // below.
        if (!Places.isInitialized()) {
            Places.initialize(Add_Address.this, "YOUR_PLACES_API_KEY");
        }
        add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared before the picker opens; if the picker is cancelled it
                // stays empty and saving is refused with Enter Address.
                add1.setText("");
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                // Asks only for id, address and coordinates, and limits suggestions to country
                // code MY.
                startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                        .setCountry("MY").build(Add_Address.this), AUTOCOMPLETE_REQUEST_CODE);
            }
        });

        close_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        but_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in screen order and stop at the first failure; a null selection means
                // the spinner has no adapter yet, and the placeholder text means nothing was
                // picked. The pin code is not checked.
                if (add1.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Enter Address", Toast.LENGTH_SHORT).show();
                } else if (stat.getSelectedItem() == null || stat.getSelectedItem().equals("Select your State")) {
                    Toast.makeText(getApplicationContext(), "Choose correct state", Toast.LENGTH_SHORT).show();
                } else if (city.getSelectedItem() == null || city.getSelectedItem().equals("Select your City")) {
                    Toast.makeText(getApplicationContext(), "Choose correct city", Toast.LENGTH_SHORT).show();
                } else if (sp_area.getSelectedItem() == null || sp_area.getSelectedItem().equals("Select your area")) {
                    Toast.makeText(getApplicationContext(), "Choose correct area", Toast.LENGTH_SHORT).show();
                } else {
                    new Insert_address().execute();
                }
            }
        });
    }

    /**
     * Maps the chosen spinner text back to its store id and hands it on; the placeholder (first
     * entry) hands on nothing.
     */
    abstract class Chosen implements AdapterView.OnItemSelectedListener {
        HashMap<String, String> hash;

        Chosen(HashMap<String, String> hash) {
            this.hash = hash;
        }

        abstract void next(String key);

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the placeholder added first by Select_list, so it never sets an id.
            if (position > 0) {
                // Reverse lookup by display text: the map is keyed by id, so every id whose text
                // equals the selection calls next, and with duplicate texts the last one iterated
                // wins.
                for (Map.Entry<String, String> entry : hash.entrySet()) {
                    if (entry.getValue().equals(parent.getSelectedItem())) {
                        next(entry.getKey());
                    }
                }
            }
            ((TextView) parent.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Loads one level of the state, city, area chain into its spinner, after its placeholder.
     */
    private class Select_list extends AsyncTask<String, String, String> {
        /**
         * url plus the single query pair param=value pick the level; placeholder becomes entry 0
         * of the list; the ids go into hash.
         */
        String url, param, value, placeholder;
        Spinner spinner;
        HashMap<String, String> hash;
        ArrayList<String> arr = new ArrayList<String>();
        ProgressDialog p_dialogs;

        Select_list(String url, String param, String value, String placeholder, Spinner spinner, HashMap<String, String> hash) {
            this.url = url;
            this.param = param;
            this.value = value;
            this.placeholder = placeholder;
            this.spinner = spinner;
            this.hash = hash;
        }

        @Override
        protected void onPreExecute() {
            p_dialogs = new ProgressDialog(Add_Address.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.setCancelable(false);
            p_dialogs.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The placeholder is added before the request, so the spinner has it even when the
            // request fails or returns nothing.
            arr.add(placeholder);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair(param, value));
            String json = new JSONParser().makeHttpRequest(url, "GET", params);
            // A null response or bad JSON leaves only the placeholder, plus any entries read
            // before the error.
            if (json != null) {
                try {
                    // The Data field holds the array as a string, so it is parsed a second time;
                    // each entry gives Value as the id and Text as what is shown.
                    JSONArray dataArray = new JSONArray(new JSONObject(json).getString("Data"));
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataobj = dataArray.getJSONObject(i);
                        hash.put(dataobj.getString("Value"), dataobj.getString("Text"));
                        arr.add(dataobj.getString("Text"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            p_dialogs.dismiss();
            // Replaces this spinner's list; the lower levels keep their earlier lists until their
            // own load runs.
            spinner.setAdapter(new ArrayAdapter<String>(Add_Address.this, android.R.layout.simple_spinner_dropdown_item, arr));
        }
    }

    /**
     * Saves the address for the signed-in customer, then opens My_Address.
     */
    private class Insert_address extends AsyncTask<String, String, String> {
        ProgressDialog p_dialogs;
        String iserror1;

        @Override
        protected void onPreExecute() {
            p_dialogs = ProgressDialog.show(Add_Address.this, "", "");
            p_dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            p_dialogs.setContentView(R.layout.addprogressdialog);
            p_dialogs.setCancelable(false);
            p_dialogs.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Sends the customer's name and key from the session with the form values and the ids
            // chosen in the spinners; country is fixed at 3 and the coordinates are those of the
            // last Places pick.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Name", session_nxtMalCustomer.getCus_Name()));
            params.add(new BasicNameValuePair("Address", add1.getText().toString()));
            params.add(new BasicNameValuePair("MP04Area", area_valkey));
            params.add(new BasicNameValuePair("MP03City", city_valkey));
            params.add(new BasicNameValuePair("MP02State", stat_valkey));
            params.add(new BasicNameValuePair("MP01Country", "3"));
            params.add(new BasicNameValuePair("Pincode", pincode.getText().toString()));
            params.add(new BasicNameValuePair("MP02User", session_nxtMalCustomer.getCus_Key()));
            params.add(new BasicNameValuePair("latitute", mStringLatitude));
            params.add(new BasicNameValuePair("longitude", mStringLongitude));
            String json = new JSONParser().makeHttpRequest(All_Api.Insert_Address, "GET", params);
            if (json != null) {
                try {
                    // Reads iserror from the Table array; with several rows the last one decides.
                    JSONArray jsonarrValue = new JSONObject(json).getJSONArray("Table");
                    for (int i = 0; i < jsonarrValue.length(); i++) {
                        iserror1 = jsonarrValue.getJSONObject(i).getString("iserror");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            p_dialogs.dismiss();
            // Only the exact text false counts as success; a null response, bad JSON or a missing
            // iserror all show the toast and keep the form.
            if ("false".equals(iserror1)) {
                onBackPressed();
            } else {
                Toast.makeText(getApplicationContext(), "Check your information", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled or failed autocomplete is ignored and leaves the coordinates as they were.
        if (reqCode == AUTOCOMPLETE_REQUEST_CODE && resultCode == RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            add1.setText(place.getAddress());
            LatLng latLng = place.getLatLng();
            mStringLatitude = String.valueOf(latLng.latitude);
            mStringLongitude = String.valueOf(latLng.longitude);
        }
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes activities above an existing My_Address in the task before it is
        // shown; this screen then finishes.
        Intent intent = new Intent(Add_Address.this, My_Address.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
