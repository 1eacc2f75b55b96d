// Stand-in for the Google Places SDK client: the app only keeps a reference to it.
package com.google.android.libraries.places.api.net;

/**
 * No methods, unlike the SDK.
 */
public class PlacesClient {
}
