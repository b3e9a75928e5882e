package xeus.pnn.timbre.https;

/**
 * Answer of the remote switch request, on the main thread.
 */
public interface OnOFFListener {
    void onOffSuccess(int code);

    /**
     * stateCode is the HTTP status, or -1 when no HTTP answer came.
     */
    void onOffFail(int stateCode, String errorMessage);
}
