package com.elvaren.shadowstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * The registry of binders for the screens of one module (generated as AppStateManager).
 */
public interface StateManager {
    void bind(LifecycleOwner owner);

    void rebind(LifecycleOwner owner);

    void remove(LifecycleOwner owner);

    void detach(LifecycleOwner owner);

    void injectAgent(Object obj, LifecycleOwner owner);

    StateBinder getBinder(LifecycleOwner owner);
}
