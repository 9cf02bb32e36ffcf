/*
 * Stand-in for the ads SDK's banner sizes (the SDK is not served): a plain type.
 */
package com.vervewireless.advert;

public enum AdSize {
    BANNER,
    MEDIUM_RECTANGLE,
    TABLET_BANNER
}
