// Stand-in for React Native's MainReactPackage: the core modules live in the JS engine, which is
// not here, so it gives none.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {}
