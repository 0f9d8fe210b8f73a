package com.elvaren.shadowstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * Binds the states that several screens share.
 */
public interface ShareBinder {
    Class[] getStateCls();

    ShadowStateAgent[] getAgent(LifecycleOwner owner);

    void observe(LifecycleOwner owner);

    void remove(LifecycleOwner owner);
}
