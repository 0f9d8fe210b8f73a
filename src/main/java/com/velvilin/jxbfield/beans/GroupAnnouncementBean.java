/*
 * Read-only announcement record of content, creator, id, title and a long time; with no setters,
 * these fields stay null or 0 unless written by reflection.
 */
package com.velvilin.jxbfield.beans;

public class GroupAnnouncementBean extends BaseBean {
	private String content;
	private String creator;
	private String id;
	private long time;
	private String title;

	public String getContent() {
		return content;
	}

	public String getCreator() {
		return creator;
	}

	public String getId() {
		return id;
	}

	public long getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}
}
