/*
 * Codes for the kinds of assignee a calendar assignment targets, as ints and as the matching
 * strings compared against YCALASSIGNMENT.USERTYPE.
 */
package com.gardelio.platform.calendar.constant;

public class UserType {
	public static final int USER = 0;
	public static final int USERGROUP = 1;
	public static final int ROLE = 2;
	public static final int ORGANIZATION = 3;

	public static final String SUSER = "0";
	public static final String SUSERGROUP = "1";
	public static final String SROLE = "2";
	public static final String SORGANIZATION = "3";
}
