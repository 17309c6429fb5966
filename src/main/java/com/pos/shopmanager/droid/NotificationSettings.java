/*
 * Hub name and listen connection string that RegistrationIntentService reads when it creates its
 * NotificationHub.
 */
package com.pos.shopmanager.droid;

public class NotificationSettings {

    public static String HubListenConnectionString = "Endpoint=sb://hub-namespace.servicebus.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY";
    public static String HubName = "YOUR_NOTIFICATION_HUB_NAME";

}
