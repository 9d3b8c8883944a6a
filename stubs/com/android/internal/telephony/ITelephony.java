// Compile-time stand-in for Android's hidden com.android.internal.telephony.ITelephony: the
// android-all jar's interface has no endCall(), which ble/BLEService.toEnd calls on the object it
// gets by reflection from TelephonyManager.getITelephony. This source shadows the jar's interface
// for javac only. At run time the platform's interface is loaded (on a device, and under
// Robolectric, whose sandbox takes the android-all jar's class): there, the endCall() call site
// fails to link with NoSuchMethodError, an Error that BLEService's catch (Exception) does not
// catch. A Robolectric runner that does not acquire this class
// (InstrumentationConfiguration.Builder.doNotAcquireClass) loads this one instead; it therefore
// does not extend android.os.IInterface (a second loader's IInterface breaks linking).
package com.android.internal.telephony;

import android.os.RemoteException;

public interface ITelephony {

    /** Ends the current call; true when a call was ended. */
    boolean endCall() throws RemoteException;
}
