package com.welveto.preferences;

/** The home helper's launcher pick; the screen holds one but the launcher row does the picking. */
class LauncherPicker {
}
