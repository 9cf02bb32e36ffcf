/*
 * Stand-in for the ads SDK's full-screen ad size (the SDK is not served): a plain type.
 */
package com.vervewireless.advert;

public class FullscreenAdSize {
}
