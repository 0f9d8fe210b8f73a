/*
 * Describes one flow item awaiting check: action and control-state codes with their display names,
 * creator id and name, creation time, and the process id, number and title. All ten fields are
 * strings with getters only, and the class has no constructor or setter, so values arrive by
 * reflection and any that are absent read null.
 */
package com.velvilin.jxbfield.beans.flowbean;

public class WaitCheckBean {

    private String action;
    private String actionName;
    private String controlState;
    private String controlStateName;
    private String createTime;
    private String createUser;
    private String createUserName;
    private String id;
    private String processNumber;
    private String processTitle;

    public String getAction() {
        return action;
    }

    public String getActionName() {
        return actionName;
    }

    public String getControlState() {
        return controlState;
    }

    public String getControlStateName() {
        return controlStateName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getId() {
        return id;
    }

    public String getProcessNumber() {
        return processNumber;
    }

    public String getProcessTitle() {
        return processTitle;
    }
}
