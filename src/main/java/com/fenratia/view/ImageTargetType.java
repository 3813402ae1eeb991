/*
 * Selects which upload and removal server calls the image screen makes.
 */
package com.fenratia.view;

public enum ImageTargetType {
    PRODUCT, SELLER_COVER
}
