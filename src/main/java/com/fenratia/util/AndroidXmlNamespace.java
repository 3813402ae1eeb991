/*
 * Holds the Android XML namespace URI in a public static field.
 */
package com.fenratia.util;

public class AndroidXmlNamespace{
    public static String androidNamespace = "http://schemas.android.com/apk/res/android";
}
