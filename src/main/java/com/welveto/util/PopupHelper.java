package com.welveto.util;

/**
 * The popup's helper. The popup keeps a field of this type and calls nothing on it.
 */
public final class PopupHelper {
}
