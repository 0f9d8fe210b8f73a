/*
 * Read-only member record of four strings, position, userId, avatar and username, each null unless
 * written by reflection since no setters exist.
 */
package com.velvilin.jxbfield.beans;

public class GroupMemberBean extends BaseBean {

	private String position;
	private String userId;
	private String avatar;
	private String username;

	public String getPosition() {
		return position;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}
}
