// Stand-in for the community package react-native-device-info: its JS is not here, so it gives no modules.
package com.learnium.RNDeviceInfo;

import com.facebook.react.ReactPackage;

public class RNDeviceInfo implements ReactPackage {}
