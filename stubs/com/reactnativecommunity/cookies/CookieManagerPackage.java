// Stand-in for the community package @react-native-community/cookies: its JS is not here, so it gives no modules.
package com.reactnativecommunity.cookies;

import com.facebook.react.ReactPackage;

public class CookieManagerPackage implements ReactPackage {}
