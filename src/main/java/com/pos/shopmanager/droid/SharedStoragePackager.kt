/*
 * Registers SharedStorage with React, one new instance per context passed in, and adds no view
 * managers.
 */
package com.pos.shopmanager.droid

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * Gives JS the SharedStorage module.
 */
class SharedStoragePackager : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(SharedStorage(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<*> {
        return emptyList<Any>()
    }
}
