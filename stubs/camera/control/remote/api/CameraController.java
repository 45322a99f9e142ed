// Stand-in for the store's in-app billing service: the binder that the app's serviceConnection
// receives. There is no store behind it, so every buy-intent request answers unpaid (response
// code 3, billing unavailable); only a test's own call to answerPaid changes the answer.
package camera.control.remote.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public class CameraController extends Binder {
    private Bundle paidAnswer;

    /** The service behind a binder handed to onServiceConnected; null for any other binder. */
    public static CameraController asInterface(IBinder binder) {
        return binder instanceof CameraController ? (CameraController) binder : null;
    }

    /** For tests: later requests get this answer, as from a store that sells the item. */
    public void answerPaid(Bundle answer) {
        paidAnswer = answer;
    }

    /**
     * Takes no item or package, unlike the store's request, so every item gets the same answer.
     */
    public Bundle requestBuyIntent() throws RemoteException {
        if (paidAnswer != null) {
            return paidAnswer;
        }
        Bundle unpaid = new Bundle();
        unpaid.putInt("RESPONSE_CODE", 3);
        return unpaid;
    }
}
