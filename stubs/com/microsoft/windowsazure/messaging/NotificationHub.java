// Stand-in for the Azure Notification Hubs SDK's NotificationHub: its service cannot be reached
// here, so register() checks what it is given, logs the registration under the tag
// "NotificationHub" and hands back a new registration id.
package com.microsoft.windowsazure.messaging;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NotificationHub {
  private final String hubName;
  private final Map<String, String> connection = new HashMap<>();

  public NotificationHub(String notificationHubPath, String connectionString, Context context) {
    hubName = notificationHubPath;
    for (String part : connectionString.split(";")) {
      String[] keyValue = part.split("=", 2);
      if (keyValue.length == 2) {
        connection.put(keyValue[0], keyValue[1]);
      }
    }
  }

  public Registration register(String pnsHandle, String... tags) throws Exception {
    if (pnsHandle == null || pnsHandle.isEmpty()) {
      throw new IllegalArgumentException("pnsHandle");
    }
    for (String key : new String[] {"Endpoint", "SharedAccessKeyName", "SharedAccessKey"}) {
      if (connection.get(key) == null || connection.get(key).isEmpty()) {
        throw new IllegalArgumentException("The connection string has no " + key);
      }
    }
    Log.d("NotificationHub", hubName + " register " + pnsHandle + " tags " + Arrays.toString(tags));
    return new Registration(UUID.randomUUID().toString());
  }
}
