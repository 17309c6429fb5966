// Stand-in for the community package react-native-shared-preferences: its JS is not here, so it gives no modules.
package in.sriraman.sharedpreferences;

import com.facebook.react.ReactPackage;

public class RNSharedPreferencesReactPackage implements ReactPackage {}
