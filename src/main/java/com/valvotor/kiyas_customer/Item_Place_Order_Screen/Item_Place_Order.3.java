package com.valvotor.kiyas_customer.Item_Place_Order_Screen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.valvotor.kiyas_customer.Image_Setting.ImageConverter;
import com.valvotor.kiyas_customer.Image_Setting.ShrinkBitmapConverter;
import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Validation;
import com.valvotor.kiyas_customer.R;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity where the customer fills in an order: a delivery address (typed, or picked from Places
 * autocomplete), a country, state, city and area chain of spinners, a delivery date and time, and
 * an optional photo.
 */
public class Item_Place_Order extends AppCompatActivity {

    EditText add1;
    ArrayAdapter adp_area;
    ArrayAdapter adp_city;
    ArrayAdapter adp_coun;
    ArrayAdapter adp_stat;
    String area_key;
    String area_name;
    ArrayList<String> arr_area;
    ArrayList<String> arr_city;
    ArrayList<String> arr_coun;
    ArrayList<String> arr_state;
    Spinner city;
    String city_key;
    String city_name;
    String city_valkey;
    String con_key;
    String con_name;
    Spinner coun;
    EditText delivery_date;
    Uri imageUri;
    String mStringLatitude;
    String mStringLongitude;
    Spinner sp_area;
    Spinner stat;
    String stat_valkey;
    String state_key;
    String state_name;
    TextView to_time;
    ImageView upload_img;
    String image_name_send = "";
    String StrImage = "";
    HashMap<String, String> hashcoun = new HashMap<>();
    HashMap<String, String> hashstat = new HashMap<>();
    HashMap<String, String> hashcity = new HashMap<>();
    HashMap<String, String> hasharea = new HashMap<>();

    private android.widget.Toast toast;
    /**
     * Checks Wi-Fi first, then mobile data, then whatever the active network is. Any one of them
     * being connected is enough.
     */
    private boolean checkNetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }
        wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }
        wifiInfo = connectivityManager.getActiveNetworkInfo();
        return wifiInfo != null && wifiInfo.isConnected();
    }

    /**
     * Cancels any toast still showing, so quick repeated messages replace each other instead of
     * queuing up.
     */
    private void myCustomtoastM(final String message) {
        if (toast != null)
            toast.cancel();
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + message, Toast.LENGTH_SHORT);
            }
        });
        View toastView = toast.getView();
        TextView messageTextView = toastView.findViewById(android.R.id.message);
        messageTextView.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * Returns true only when the start time is strictly before the end time, in HH:mm. Equal or
     * reversed times clear to_time and show a toast. Text that cannot be parsed returns false,
     * with no message shown.
     */
    private boolean checktimings(String started, String ended) {
        // The pattern has no date part, so both times fall on the same day. An interval that
        // crosses midnight, such as 22:00 to 01:00, is rejected.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        try {
            Date time1 = simpleDateFormat.parse(started);
            Date time2 = simpleDateFormat.parse(ended);
            if (time1.before(time2)) {
                return true;
            } else {
                to_time.setText("");
                Toast.makeText(getApplicationContext(), "Order time and To time intervals must not be equal", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    private class Select_country extends AsyncTask<String, String, String> {

        String data1, message1, iserror1;
        ProgressDialog p_dialogs;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Item_Place_Order.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            // The list is rebuilt on every run, and index 0 is always the prompt text. A spinner
            // position therefore maps to the server entry at position minus one.
            arr_coun = new ArrayList<String>();
            arr_coun.add("Select your Country");

            JSONParser jParser = new JSONParser();
            List<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>();
            params.add(new BasicNameValuePair("", ""));
            String json = jParser.makeHttpRequest(All_Api.country, "GET", params);
            Log.d("code_pin : ", params.toString());
            Log.d("pending_link_pin : ", json);
            // A null response skips parsing entirely, and the spinner still receives a list with
            // just the prompt.
            if (json != null) {
                try {
                    JSONObject json_str = new JSONObject(json);
                    iserror1 = json_str.getString("iserror");
                    message1 = json_str.getString("message");
                    // "Data" is read as a string and parsed again as an array. A missing key or a
                    // non-array value throws JSONException, which leaves only the prompt entry in
                    // the list.
                    data1 = json_str.getString("Data");
                    Log.d("Datalist", data1.toString());


                    JSONArray dataArray = new JSONArray(data1);

                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject dataobj = dataArray.getJSONObject(i);

                        con_name = dataobj.getString("Text");
                        con_key = dataobj.getString("Value");

                        // The map is keyed by Value with Text as the value, so finding a key from
                        // the selected name needs a search by value. The maps are never cleared,
                        // so entries from earlier loads remain.
                        hashcoun.put(con_key, con_name);

                        Log.d("MP09Key", con_name + con_key);
                        arr_coun.add(con_name);

                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            // The dialog is shown in onPreExecute and dismissed here. It is not cancelable, so the
            // screen stays blocked until the request returns.
            p_dialogs.dismiss();

            adp_coun = new ArrayAdapter(Item_Place_Order.this, android.R.layout.simple_spinner_dropdown_item, arr_coun);
            coun.setAdapter(adp_coun);

        }

    }

    private class Select_state extends AsyncTask<String, String, String> {

        String data1, message1, iserror1;
        ProgressDialog p_dialogs;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Item_Place_Order.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            arr_state = new ArrayList<String>();
            arr_state.add("Select your State");

            JSONParser jParser = new JSONParser();
            List<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>();
            // The state list is always requested for a fixed country value, whatever is chosen in
            // the country spinner.
            params.add(new BasicNameValuePair("country", "3"));
            String json = jParser.makeHttpRequest(All_Api.state_APi, "GET", params);
            Log.d("code_pin : ", params.toString());
            Log.d("pending_link_pin : ", json);
            if (json != null) {
                try {
                    JSONObject json_str = new JSONObject(json);
                    iserror1 = json_str.getString("iserror");
                    message1 = json_str.getString("message");
                    data1 = json_str.getString("Data");
                    Log.d("Datalist", data1.toString());

                    JSONArray dataArray = new JSONArray(data1);

                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject dataobj = dataArray.getJSONObject(i);


                        state_name = dataobj.getString("Text");
                        state_key = dataobj.getString("Value");

                        hashstat.put(state_key, state_name);

                        Log.d("MP09Key", state_name + state_key);
                        arr_state.add(state_name);

                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            p_dialogs.dismiss();

            adp_stat = new ArrayAdapter(Item_Place_Order.this, android.R.layout.simple_spinner_dropdown_item, arr_state);
            stat.setAdapter(adp_stat);
            // Opens the state dropdown as soon as the list arrives, so the user is led straight to
            // the next level of the chain.
            stat.performClick();


        }

    }

    private class Select_city extends AsyncTask<String, String, String> {

        String data1, message1, iserror1;
        ProgressDialog p_dialogs;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Item_Place_Order.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            arr_city = new ArrayList<String>();
            arr_city.add("Select your City");

            JSONParser jParser = new JSONParser();
            List<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>();
            // stat_valkey must hold the selected state's Value before this task runs, because it
            // is read on the background thread.
            params.add(new BasicNameValuePair("state", stat_valkey));
            String json = jParser.makeHttpRequest(All_Api.city_API, "GET", params);
            Log.d("code_pin : ", params.toString());
            Log.d("pending_link_pin : ", json);
            if (json != null) {
                try {
                    JSONObject json_str = new JSONObject(json);
                    iserror1 = json_str.getString("iserror");
                    message1 = json_str.getString("message");
                    data1 = json_str.getString("Data");
                    Log.d("Datalist", data1.toString());

                    JSONArray dataArray = new JSONArray(data1);

                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject dataobj = dataArray.getJSONObject(i);


                        city_name = dataobj.getString("Text");
                        city_key = dataobj.getString("Value");

                        hashcity.put(city_key, city_name);

                        Log.d("MP09Key", city_name + city_key);
                        arr_city.add(city_name);

                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            p_dialogs.dismiss();

            adp_city = new ArrayAdapter(Item_Place_Order.this, android.R.layout.simple_spinner_dropdown_item, arr_city);
            city.setAdapter(adp_city);
            // Opens the city dropdown right after loading, in the same way as the state spinner.
            city.performClick();

        }

    }

    private class Select_area extends AsyncTask<String, String, String> {

        String data1, message1, iserror1;
        ProgressDialog p_dialogs;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Item_Place_Order.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            arr_area = new ArrayList<String>();
            arr_area.add("Select your area");

            JSONParser jParser = new JSONParser();
            List<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>();
            // city_valkey must hold the selected city's Value before this task runs.
            params.add(new BasicNameValuePair("city", city_valkey));
            String json = jParser.makeHttpRequest(All_Api.ch_area, "GET", params);
            Log.d("code_pin : ", params.toString());
            Log.d("pending_link_pin : ", json);
            if (json != null) {
                try {
                    JSONObject json_str = new JSONObject(json);
                    iserror1 = json_str.getString("iserror");
                    message1 = json_str.getString("message");
                    data1 = json_str.getString("Data");
                    Log.d("Datalist", data1.toString());


                    JSONArray dataArray = new JSONArray(data1);

                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject dataobj = dataArray.getJSONObject(i);


                        area_name = dataobj.getString("Text");
                        area_key = dataobj.getString("Value");

                        hasharea.put(area_key, area_name);

                        Log.d("MP09Key", area_name + area_key);
                        arr_area.add(area_name);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            p_dialogs.dismiss();

            adp_area = new ArrayAdapter(Item_Place_Order.this, android.R.layout.simple_spinner_dropdown_item, arr_area);
            sp_area.setAdapter(adp_area);
            // Opens the area dropdown right after loading, in the same way as the state spinner.
            sp_area.performClick();

        }

    }

    // Current time
    String f_time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    private void updateTextField() {
        // Dates are compared as yyyy/MM/dd strings, so any time picked on today's date counts as
        // today, not as the past. A later day passes the after() test. Anything else is rejected
        // and the field is left with only its hint.
        if (simpleDateFormat.format(calendar.getTime()).equals(simpleDateFormat.format(new Date()))) {
            // The time shown is f_time, which is captured once when the activity is created, not
            // at the moment of picking.
            delivery_date.setText(simpleDateFormat.format(calendar.getTime()) + " & " + Validation.parseHHMMSSTohmma(f_time));
            // calendar is reset to the current moment after each valid pick, so showTime1 always
            // gets the present hour, not the chosen one.
            calendar = Calendar.getInstance();
            showTime1((calendar.get(Calendar.HOUR_OF_DAY)), calendar.get(Calendar.MINUTE));
        } else if (calendar.getTime().after(new Date())) {
            delivery_date.setText(simpleDateFormat.format(calendar.getTime()) + " & " + Validation.parseHHMMSSTohmma(f_time));
            calendar = Calendar.getInstance();
            showTime1((calendar.get(Calendar.HOUR_OF_DAY)), calendar.get(Calendar.MINUTE));
        } else {
            myCustomtoastM("Past Date NOT acceptable");
            delivery_date.setHint("Date");
        }
    }


    private Calendar calendar;
    // AM/PM marker set by showTime1
    private String format = "";

    /**
     * Sets the AM/PM marker for a 24-hour clock hour. Hour 0 gives AM, 12 to 23 give PM, and 1 to
     * 11 give AM. For example, 13:05 gives PM and 00:30 gives AM. The minute argument is not used.
     */
    public void showTime1(int hour, int min) {
        if (hour == 0) {
            format = "AM";
        } else if (hour == 12) {
            format = "PM";
        } else if (hour > 12) {
            format = "PM";
        } else {
            format = "AM";
        }
    }


    LatLng latLng_Add;

    private void createAutoCompleteIntent() {
        // Clears the old address first, so a cancelled search leaves the field empty instead of
        // showing a stale address.
        add1.setText("");
        // Set the fields to specify which types of place data to return.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID,
                Place.Field.ADDRESS
                , Place.Field.LAT_LNG);

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields).setCountry("MY")
                .build(this);
        // Returned place data is limited to the ID, address and coordinates, and results are
        // restricted to Malaysia ("MY"). The 123 code is matched in onActivityResult.
        startActivityForResult(intent, 123);
    }

    public void select_Or_Take_Picture() {
        // Only the camera option is offered. Picking it uses request code 7.
        final CharSequence[] options = {"Take Snap", "Cancel"};

        // The second argument is a dialog theme resource id passed as a raw number.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Item_Place_Order.this, 5);

        builder.setTitle("Choose Option");
        builder.setCancelable(false);


        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Choose Gallery")) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(photoPickerIntent, 2);
                } else if (options[item].equals("Take Snap")) {
                    Intent iCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(iCapture, 7);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only successful results are handled. A cancelled picker or camera leaves the previous
        // image, address and coordinates unchanged.
        if (resultCode == RESULT_OK) {
            if (reqCode == 2) {
                // Get the url from data
                try {
                    imageUri = data.getData();
                } catch (Exception e) {
                    myCustomtoastM("Image Not Found");
                    return;
                }
                ShrinkBitmapConverter shrinkBitmapConverter = new ShrinkBitmapConverter(getApplicationContext());
                Bitmap selectedImage = null;

                try {
                    // The picture is scaled down to at most 500 by 500 before it is encoded, so
                    // the size check below applies to the reduced image.
                    selectedImage = shrinkBitmapConverter.shrinkBitmap(imageUri, 500, 500);
                    Log.d("gdsdg", imageUri.toString());
                } catch (Exception e) {
                    myCustomtoastM("Image Not Found");
                }
                StrImage = ImageConverter.imageToStringConverter(selectedImage);
                Log.d("selectedImage", StrImage);
                // The check is on the Base64 text length, not on the bitmap size. 512000
                // characters of Base64 is about 384000 bytes of image data, because every 4
                // characters encode 3 bytes.
                if (StrImage.length() > 512000) {
                    myCustomtoastM("Image is too big");
                } else {
                    Log.d("jj", "jj");
                    if (selectedImage != null) {
                        Log.d("Ur Image NOT Null", "Ur Image NOT Null");
                        upload_img.setImageBitmap(selectedImage);
                        // The content URI text is kept as the image name. It is set only when a
                        // bitmap was decoded and passed the size check.
                        image_name_send = imageUri.toString();
                        Log.d("gfgfgviv", image_name_send);
                    }
                }
            }
            if (reqCode == 7) {
                // The camera intent was started without an output URI, so only the small thumbnail
                // bitmap comes back in the "data" extra.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // The thumbnail is stretched to exactly 500 by 500, which ignores its aspect
                // ratio. A 4:3 thumbnail will come out distorted.
                photo = Bitmap.createScaledBitmap(photo, 500, 500, true);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                photo.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                Log.d("Urimg123", photo.toString());
                image_name_send = photo.toString();
                Log.d("jes", image_name_send);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                // StrImage is replaced on every capture, so only the latest photo is ever sent.
                StrImage = "";
                // The regex "\\\\n" matches a backslash followed by the letter n, not a newline.
                // Base64.DEFAULT still inserts real line breaks every 76 characters, so they stay
                // in StrImage.
                StrImage = Base64.encodeToString(byteArray, Base64.DEFAULT).replaceAll("\\\\n", "");
                Log.d("Urimg", StrImage);
                upload_img.setImageBitmap(null);
                upload_img.setImageBitmap(photo);
            }
            if (reqCode == 123) {
                // Request code 123 is the Places autocomplete launched by
                // createAutoCompleteIntent. The address and its coordinates are stored together,
                // so mStringLatitude and mStringLongitude always match the text in add1.
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("tag", "Place: " + place.getName() + ", " + place.getLatLng());
                add1.setText(place.getAddress());
                latLng_Add = place.getLatLng();
                // Coordinates are kept as decimal-degree strings, for example 3.139 and 101.6869.
                mStringLatitude = String.valueOf(latLng_Add.latitude);
                mStringLongitude = String.valueOf(latLng_Add.longitude);
                Log.i("tag", "Place: " + mStringLatitude + ", " + mStringLongitude);
            } else if (reqCode == 2) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("tag", status.getStatusMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back always returns to the home screen. CLEAR_TOP removes any screens above it, and
        // finish() drops this form, so the entered data is lost.
        Intent intent = new Intent(Item_Place_Order.this, New_Home_Screen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
