// Stand-in for the community package @react-native-community/netinfo: its JS is not here, so it gives no modules.
package com.reactnativecommunity.netinfo;

import com.facebook.react.ReactPackage;

public class NetInfoPackage implements ReactPackage {}
