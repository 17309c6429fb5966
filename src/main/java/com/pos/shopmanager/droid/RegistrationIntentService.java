package com.pos.shopmanager.droid;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.messaging.Registration;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Runs on the IntentService worker thread, so waiting for the token and the blocking hub.register
 * call do not block the UI.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    /**
     * Written and read by this worker once the token request below has completed.
     */
    String FCM_token = null;

    private NotificationHub hub;

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        String registrationID;

        String[] arrayIds =null;

        String msg = "";
        String customersId;


        Bundle extras = intent.getExtras();

        // With no extras, customersId is empty, JSONArray throws, and arrayIds stays null, so
        // registration goes ahead with no tags.
        if(extras == null) {
            customersId ="";
            //No data present
            Log.d(TAG, "intent null");
        } else {
            // The "Id" extra holds a JSON array of tags
            customersId = (String) extras.get("Id");
            Log.d(TAG, "intent " + extras.get("Id"));
        }

        try {
            // For example, "[\"a\",\"b\"]" gives arrayIds {"a","b"}. Invalid JSON is only logged
            // and leaves arrayIds null.
            JSONArray jArray = new JSONArray(customersId);
            arrayIds = new String[jArray.length()];
            for (int i = 0; i < jArray.length(); i++) {
                arrayIds[i] = jArray.getString(i);

                Log.d(TAG, "arrayIds[i] " + arrayIds[i]);

            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "arrayIds " + arrayIds);
        try {
            // The token arrives asynchronously: wait for it here, however long it takes. A failed
            // request throws and ends in the catch below, so nothing is registered or stored.
            InstanceIdResult instanceIdResult = Tasks.await(FirebaseInstanceId.getInstance().getInstanceId());
            FCM_token = instanceIdResult.getToken();
            Log.d(TAG, "FCM Registration Token received");

            // A stored registration ID means the device was registered with the hub before.
            if ((registrationID = sharedPreferences.getString("registrationID", null)) == null) {

                NotificationHub hub = new NotificationHub(NotificationSettings.HubName,
                        NotificationSettings.HubListenConnectionString, this);
                Log.d(TAG, "Attempting a new registration with NH using FCM token");
                Log.d(TAG, "intent" + " Id " + customersId);
                Registration registration = hub.register(FCM_token,arrayIds);
                registrationID = registration.getRegistrationId();
                msg = "New NH Registration Successfully - RegId : " + registrationID;
                Log.d(TAG, msg);

                // Both values are saved only after hub.register returns. A failed call leaves the
                // old ones, so the next intent tries again.
                sharedPreferences.edit().putString("registrationID", registrationID).apply();
                sharedPreferences.edit().putString("FCMtoken", FCM_token).apply();
            }
            // Re-register when the stored token differs from the current one.
            else if (!sharedPreferences.getString("FCMtoken", "").equals(FCM_token)) {

                NotificationHub hub = new NotificationHub(NotificationSettings.HubName,
                        NotificationSettings.HubListenConnectionString, this);
                Log.d(TAG, "NH Registration refreshing with new token");
                Log.d(TAG, "intent" + " Id " + customersId);
                Registration registration = hub.register(FCM_token,arrayIds);
                registrationID = registration.getRegistrationId();
                msg = "New NH Registration Successfully - RegId : " + registrationID;
                Log.d(TAG, msg);

                sharedPreferences.edit().putString("registrationID", registrationID ).apply();
                sharedPreferences.edit().putString("FCMtoken", FCM_token ).apply();
            } else {
                msg = "Previously Registered Successfully - RegId : " + registrationID;
            }
        } catch (Exception e) {
            // Any failure, hub errors included, ends here and is only logged.
            Log.e(TAG, "Failed to complete registration", e);
        }
        Log.d(TAG, "Notify UI that registration has completed.");
    }

}
