/*
 * Stand-in for the material drawer library (com.heinrichreimersoftware.material_drawer), which no
 * registry serves: a divider line in the drawer's list.
 */
package com.heinrichreimersoftware.material_drawer.a;

public class a_2 extends b_2 {
    @Override
    public boolean m() {
        return true;
    }
}
