// Stand-in for the Google Places SDK's Autocomplete. Google's autocomplete screen is not rebuilt:
// the intent built here names that screen, and the picked place comes back in the result intent's
// extras (EXTRA_PLACE_*), or an error message in EXTRA_STATUS_MESSAGE.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the autocomplete screen's intent and rebuilds a place from separate name, address and
 * coordinate extras.
 */
public final class Autocomplete {

    private static final String ACTIVITY = "com.google.android.libraries.places.widget.AutocompleteActivity";
    private static final String EXTRA_MODE = "places/mode";
    private static final String EXTRA_FIELDS = "places/fields";
    private static final String EXTRA_COUNTRY = "places/country";
    private static final String EXTRA_PLACE_NAME = "places/name";
    private static final String EXTRA_PLACE_ADDRESS = "places/address";
    private static final String EXTRA_PLACE_LAT = "places/lat";
    private static final String EXTRA_PLACE_LNG = "places/lng";
    private static final String EXTRA_STATUS_MESSAGE = "places/status";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent data) {
        LatLng latLng = data.hasExtra(EXTRA_PLACE_LAT)
                ? new LatLng(data.getDoubleExtra(EXTRA_PLACE_LAT, 0), data.getDoubleExtra(EXTRA_PLACE_LNG, 0)) : null;
        return new Place(data.getStringExtra(EXTRA_PLACE_NAME), data.getStringExtra(EXTRA_PLACE_ADDRESS), latLng);
    }

    /**
     * The code is always ERROR in this stub, unlike the Places SDK, which returns the status
     * carried in the intent.
     */
    public static Status getStatusFromIntent(Intent data) {
        return new Status(CommonStatusCodes.ERROR, data == null ? null : data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private String country;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field f : fields) {
                names.add(f.name());
            }
            return new Intent().setClassName(context, ACTIVITY)
                    .putExtra(EXTRA_MODE, mode.name())
                    .putStringArrayListExtra(EXTRA_FIELDS, names)
                    .putExtra(EXTRA_COUNTRY, country);
        }
    }
}
