/*
 * Read-only group entry with owner, tname and tid strings and int size and maxusers values, which
 * stay 0 when never written.
 */
package com.velvilin.jxbfield.beans;

public class GroupListBean extends BaseBean {
	private String owner;
	private int size;
	private String tname;
	private int maxusers;
	private String tid;

	public String getOwner() {
		return owner;
	}

	public int getSize() {
		return size;
	}

	public String getTname() {
		return tname;
	}

	public int getMaxusers() {
		return maxusers;
	}

	public String getTid() {
		return tid;
	}

}
