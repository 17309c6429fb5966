// Stand-in for the community package react-native-i18n: its JS is not here, so it gives no modules.
package com.AlexanderZaytsev.RNI18n;

import com.facebook.react.ReactPackage;

public class RNI18nPackage implements ReactPackage {}
