/*
 * Declares one callback that passes an int orientation value to its implementer.
 */
package com.belralio.interfaces;

public interface FragmentInterfaces {
    void onScreenOrientationChange(int orientation);
}
