// Stand-in for the community package react-native-exit-app: its JS is not here, so it gives no modules.
package com.github.wumke.RNExitApp;

import com.facebook.react.ReactPackage;

public class RNExitAppPackage implements ReactPackage {}
