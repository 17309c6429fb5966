// Stand-in for React Native's ReactInstanceManager: builds the React context from the packages
// (no JS engine runs) and tells it which activity is in front.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class ReactInstanceManager {
  private final Application mApplication;
  private final List<ReactPackage> mPackages;
  private ReactApplicationContext mCurrentReactContext;

  ReactInstanceManager(Application application, List<ReactPackage> packages) {
    mApplication = application;
    mPackages = packages;
  }

  public ReactApplicationContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  void createReactContext() {
    if (mCurrentReactContext != null) {
      return;
    }
    // Built at once on this thread with no JS, where React Native creates it in the background
    // from a bundle.
    ReactApplicationContext context = new ReactApplicationContext(mApplication);
    for (ReactPackage reactPackage : mPackages) {
      for (NativeModule module : reactPackage.createNativeModules(context)) {
        context.addNativeModule(module);
      }
    }
    mCurrentReactContext = context;
  }

  void onHostResume(Activity activity) {
    mCurrentReactContext.setCurrentActivity(activity);
  }

  void onHostDestroy() {
    mCurrentReactContext.setCurrentActivity(null);
  }
}
