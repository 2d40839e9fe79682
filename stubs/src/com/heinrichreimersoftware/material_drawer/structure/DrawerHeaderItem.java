/*
 * Stand-in for the material drawer library (com.heinrichreimersoftware.material_drawer), which no
 * registry serves: a divider line in the drawer's list.
 */
package com.heinrichreimersoftware.material_drawer.structure;

public class DrawerHeaderItem extends DrawerItem {
    @Override
    public boolean isHeader() {
        return true;
    }
}
