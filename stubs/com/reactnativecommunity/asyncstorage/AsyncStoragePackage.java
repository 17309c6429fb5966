// Stand-in for the community package @react-native-community/async-storage: its JS is not here, so it gives no modules.
package com.reactnativecommunity.asyncstorage;

import com.facebook.react.ReactPackage;

public class AsyncStoragePackage implements ReactPackage {}
