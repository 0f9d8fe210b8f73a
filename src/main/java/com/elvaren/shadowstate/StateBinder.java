package com.elvaren.shadowstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * Creates a screen's state agent when the screen starts and keeps it per screen.
 */
public interface StateBinder {
    Class getAgentCls();

    StateAgent getAgent(LifecycleOwner owner);

    void observe(LifecycleOwner owner);

    void reset(LifecycleOwner owner);

    void remove(LifecycleOwner owner);
}
