/*
 * Mutable result of an InputValidator check: valid defaults to true and errorCode to 0 until a
 * failing or numeric check sets them.
 */
package com.fenratia.state;

public class ValidationResult {
    public boolean valid = true;
    public int errorCode;
}
