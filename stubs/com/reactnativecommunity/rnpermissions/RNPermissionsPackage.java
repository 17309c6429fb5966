// Stand-in for the community package react-native-permissions: its JS is not here, so it gives no modules.
package com.reactnativecommunity.rnpermissions;

import com.facebook.react.ReactPackage;

public class RNPermissionsPackage implements ReactPackage {}
