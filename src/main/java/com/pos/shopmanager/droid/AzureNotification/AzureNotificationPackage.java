/*
 * Registers the Azure notification module with React: createNativeModules builds a new
 * AzureNotificationModule on the context it is given, and the package adds no view managers.
 */
package com.pos.shopmanager.droid.AzureNotification;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Gives JS the AzureNotificationModule.
 */
public class AzureNotificationPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A separate module is made for each context passed in, so each React context gets its own
        // instance.
        return Collections.<NativeModule>singletonList(new AzureNotificationModule(reactContext));
    }

    @Override
    public List<?> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
