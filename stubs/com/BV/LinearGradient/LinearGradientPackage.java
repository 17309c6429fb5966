// Stand-in for the community package react-native-linear-gradient: its JS is not here, so it gives no modules.
package com.BV.LinearGradient;

import com.facebook.react.ReactPackage;

public class LinearGradientPackage implements ReactPackage {}
