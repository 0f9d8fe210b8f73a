// Stand-in for the Netease NIM SDK's RobotAttachment: the attachment of a robot message. The in-process
// server has no robots, so no message carries one.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.model.MsgAttachment;

public class RobotAttachment implements MsgAttachment {
    private final boolean robotSend;

    public RobotAttachment(boolean robotSend) {
        this.robotSend = robotSend;
    }

    /** True when the robot sent the message, false when it was sent to the robot. */
    public boolean isRobotSend() {
        return robotSend;
    }
}
