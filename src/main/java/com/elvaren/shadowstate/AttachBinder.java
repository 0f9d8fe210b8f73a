package com.elvaren.shadowstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * Binds an agent that is attached to a screen beside its own state.
 */
public interface AttachBinder {
    ShadowStateAgent getAgent(LifecycleOwner owner);

    void observe(LifecycleOwner owner);

    void reset(LifecycleOwner owner);

    void remove(LifecycleOwner owner);
}
