// Stand-in for the community package react-native-webview: its JS is not here, so it gives no modules.
package com.reactnativecommunity.webview;

import com.facebook.react.ReactPackage;

public class RNCWebViewPackage implements ReactPackage {}
