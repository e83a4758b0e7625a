// Stand-in for DroidPlugin's plugin manager (com.morgoo.droidplugin), which no registry serves.
// It hosts no plugins: installPackage answers only from whether the APK file exists.
package com.morgoo.droidplugin.pm;

import android.os.RemoteException;

import java.io.File;

public class PluginManager {
    /** PackageManager's INSTALL_SUCCEEDED. */
    private static final int INSTALL_SUCCEEDED = 1;
    /** PackageManager's INSTALL_FAILED_INVALID_URI: no file at the path. */
    private static final int INSTALL_FAILED_INVALID_URI = -3;

    private static final PluginManager sInstance = new PluginManager();

    public static PluginManager getInstance() {
        return sInstance;
    }

    public int installPackage(String filepath, int flags) throws RemoteException {
        return new File(filepath).isFile() ? INSTALL_SUCCEEDED : INSTALL_FAILED_INVALID_URI;
    }
}
