/*
 * A class with only a private constructor, so it holds nothing and cannot be instantiated.
 */
package com.welveto.utils;

/**
 * The type of a field the popup keeps and never uses.
 */
public final class SettingsHelper {
    private SettingsHelper() {
    }
}
