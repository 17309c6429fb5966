// Stand-in for the community package react-native-svg: its JS is not here, so it gives no modules.
package com.horcrux.svg;

import com.facebook.react.ReactPackage;

public class SvgPackage implements ReactPackage {}
