/*
 * Stand-in for the LitePal library, written for this project (LitePal is not served by any
 * registry). Only what the app calls: the Application base class that keeps the context the
 * local store opens its database with.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /** The running application; the store opens its database through it. */
    public static Context getContext() {
        return sContext;
    }
}
