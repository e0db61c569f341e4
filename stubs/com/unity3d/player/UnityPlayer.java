// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt): the activity the engine
// runs in, and the message channel to the game's script, which here is only logged under tag Unity.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    /** The engine sets this to its activity. */
    public static Activity currentActivity;

    /** Logs what the game object's script would receive: gameObject.methodName(message). */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
