/*
 * Plain holder for an id, a name and a label, with no behaviour.
 */
package com.fenratia.model;

public class Option {
	public String id;
	public String name;
	public String label;
}
