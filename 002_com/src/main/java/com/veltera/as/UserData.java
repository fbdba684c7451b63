package com.veltera.as;

/**
 * A user who logged in: the id from the password file (0 is the administrator) and the name.
 */
public class UserData {
	/**
	 * Public and mutable; getId returns this field as it is.
	 */
	public int id;
	public String name;

	public UserData() {
	}

	public int getId() {
		return id;
	}
}
