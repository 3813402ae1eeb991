/*
 * Plain holder for an id and a display name, with no behaviour.
 */
package com.fenratia.model;

public class Choice {
	public String id;
	public String name;
}
