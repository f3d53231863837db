/*
 * Stand-in for the Unity engine's lifecycle callback interface (the engine is not part of this
 * project). The engine calls these when the game unloads or quits.
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
