package com.elvaren.shadowstate;

/**
 * Anything that holds a screen's state for it.
 */
public interface ShadowStateAgent {
}
