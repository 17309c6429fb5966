// Stand-in for the community package react-native-fs: its JS is not here, so it gives no modules.
package com.rnfs;

import com.facebook.react.ReactPackage;

public class RNFSPackage implements ReactPackage {}
