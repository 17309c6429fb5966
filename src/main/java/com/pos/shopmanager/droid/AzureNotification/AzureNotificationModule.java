/*
 * React Native bridge module that lets JavaScript start push registration and clear notifications.
 * registrationService first runs checkPlayServices; only when Google Play services report SUCCESS
 * does it start RegistrationIntentService, passing the customer string through as the "Id" extra.
 * cancelAllNotification clears this app's posted notifications through the system
 * NotificationManager.
 */
package com.pos.shopmanager.droid.AzureNotification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.pos.shopmanager.droid.RegistrationIntentService;

public class AzureNotificationModule extends ReactContextBaseJavaModule {
    static final int REQUEST_LOCATION = 100;
    private static final String TAG = "AzureNotificationModule";
    private final ReactApplicationContext reactContext;

    private Callback enablingCallback = null;
    private Exception locationException = null;
    int REQUEST_CHECK_SETTINGS =100;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public AzureNotificationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void registrationService(String customersId) {
       // Registration runs before the log call, so the service is already requested when the id is
       // logged.
       registerWithNotificationHubs(customersId);

        Log.d(TAG, customersId);
    }

    @ReactMethod
    public  void cancelAllNotification(){
         NotificationManager notificationManager  =  (NotificationManager) reactContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancelAll();
    }

    @Override
    public String getName() {
        // React Native exposes the module to JavaScript under this name, so changing TAG also
        // changes the name the scripts must use.
        return TAG;
    }
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this.reactContext);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                // A resolvable error shows Google's fix-up dialog on the current activity, with
                // request code 9000 identifying the result.
                apiAvailability.getErrorDialog(this.reactContext.getCurrentActivity(), resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported by Google Play Services.");
                // When the error cannot be resolved, the current activity is closed.
                this.reactContext.getCurrentActivity().finish();
            }
            // Both failure branches return false, so registerWithNotificationHubs starts no
            // service.
            return false;
        }
        return true;
    }
    public void registerWithNotificationHubs( String customersId) {
        if (checkPlayServices()) {
            // Start IntentService to register this application with Azure Notification Hubs.
            Intent intent = new Intent(this.reactContext, RegistrationIntentService.class);
            // The key "Id" must match the one RegistrationIntentService reads, and that service
            // parses the value as a JSON array of tags.
            intent.putExtra("Id",customersId);
            this.reactContext.getCurrentActivity().startService(intent);
        }
    }

}
