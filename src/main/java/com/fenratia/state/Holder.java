/*
 * A public class with no fields or methods.
 */
package com.fenratia.state;

public class Holder {
}
