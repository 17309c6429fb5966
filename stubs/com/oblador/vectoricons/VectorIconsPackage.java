// Stand-in for the community package react-native-vector-icons: its JS is not here, so it gives no modules.
package com.oblador.vectoricons;

import com.facebook.react.ReactPackage;

public class VectorIconsPackage implements ReactPackage {}
