// Stand-in for the community package react-native-date-picker: its JS is not here, so it gives no modules.
package com.henninghall.date_picker;

import com.facebook.react.ReactPackage;

public class DatePickerPackage implements ReactPackage {}
