package norledor.com.client.userlog;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

/**
 *  MultiDex is necessary to load more than 1 dex file.
 */

public class MyApplicationForMultiDex extends Application {
    /**
     * The secondary dex files must be installed here, before any class from them is loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
