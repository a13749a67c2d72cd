/*
 * Application subclass whose constructor hands the Tinker loader the delegate class
 * com.pelraria.BaseApplicationLike and the loader class to use.
 */
package com.pelraria;

import com.tencent.tinker.loader.app.TinkerApplication;

public class BaseApplication extends TinkerApplication {

    public BaseApplication() {
        super(15, "com.pelraria.BaseApplicationLike", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
