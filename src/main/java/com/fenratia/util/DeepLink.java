/*
 * Deep-link targets; PushReceiver sends every value except NOTHING as the "deeplink" extra.
 */
package com.fenratia.util;

public enum DeepLink{
    NOTHING, REGISTER, REGISTER_PANEL, RESULTS, USER, SELLER, PRODUCT;
}
