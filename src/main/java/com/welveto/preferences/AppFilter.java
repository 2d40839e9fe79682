package com.welveto.preferences;

/** Narrows the apps an AppSelectorPreference lists (none is set yet). */
interface AppFilter {
}
