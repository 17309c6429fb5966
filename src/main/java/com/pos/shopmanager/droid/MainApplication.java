/*
 * Application entry point for React Native. It keeps one ReactNativeHost that supplies the native
 * packages whose modules JavaScript can call. That list includes AzureNotificationPackage, which
 * carries the notification bridge. The host names the JavaScript entry module. onCreate prepares
 * the native library loader before anything else runs.
 */
package com.pos.shopmanager.droid;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.AlexanderZaytsev.RNI18n.RNI18nPackage;
import com.BV.LinearGradient.LinearGradientPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.github.wumke.RNExitApp.RNExitAppPackage;
import com.henninghall.date_picker.DatePickerPackage;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.oblador.vectoricons.VectorIconsPackage;
import com.pos.shopmanager.droid.AzureNotification.AzureNotificationPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.cookies.CookieManagerPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.rnpermissions.RNPermissionsPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rnfs.RNFSPackage;

import in.sriraman.sharedpreferences.RNSharedPreferencesReactPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  /**
   * A single host is built per Application instance, and getReactNativeHost always returns this
   * same object.
   */
  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          // Developer support follows BuildConfig.DEBUG, which is false in the release config, so
          // the dev menu and bundle reloading stay off.
          return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          // Each package listed here adds its native modules to the bridge, so a module missing
          // from this list cannot be reached from JavaScript.
          return Arrays.<ReactPackage>asList(
              new MainReactPackage(),
              new DatePickerPackage(),
              new CookieManagerPackage(),
              new NetInfoPackage(),
              new RNCWebViewPackage(),
              new RNExitAppPackage(),
              new SvgPackage(),
              new LinearGradientPackage(),
              new RNPermissionsPackage(),
              new AsyncStoragePackage(),
              new RNDeviceInfo(),
              new RNFSPackage(),
              new VectorIconsPackage(),
              new RNI18nPackage(),
              new AzureNotificationPackage(),
              new RNSharedPreferencesReactPackage(),
              new SharedStoragePackager()
          );
        }



        @Override
        protected String getJSMainModuleName() {
          // "index" names the JavaScript entry module that React Native loads first.
          return "index";
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Log.d("TAG TAG", "onCreate: ");
    // SoLoader must be initialised before React Native loads its native libraries, so this call
    // comes first in onCreate.
    SoLoader.init(this, false);
    // This hook is an empty method here and does nothing.
    initializeFlipper(this);
  }

  // Flipper is not set up in this build.
  private static void initializeFlipper(Context context) {}
}
