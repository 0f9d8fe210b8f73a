/*
 * Declares a single no-argument, void getNetData hook.
 */
package com.velvilin.jxbfield.contracts;

/**
 * Describe：网报活动contract
 */

public interface WebsiteApplyActionContract {

    interface IWebsiteApplyData{

        void getNetData();
    }
}
