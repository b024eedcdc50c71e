package cive.HakikiDawaADR;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;

import portal.Portal;

/** Starts the portal stand-in on loopback and points the app's portal setting at it. */
class PortalTestSupport {

    static Portal startPortal(Context context) throws IOException {
        Portal portal = new Portal(0, new File("stubs/portal/data"));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("portal_address", portal.address()).commit();
        return portal;
    }

    /** Starts MainActivity and waits until its lists have been refreshed from the portal. */
    static MainActivity startWithLists() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 200 && MainActivity.medicalEquipmentsUniqueCommonNames.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
