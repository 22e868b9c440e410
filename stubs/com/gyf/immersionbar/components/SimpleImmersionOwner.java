// Stand-in for ImmersionBar (com.gyf.immersionbar.components), not served by the registry: a
// fragment that sets up its own bars when it shows.
package com.gyf.immersionbar.components;

public interface SimpleImmersionOwner {
    void initImmersionBar();

    boolean immersionBarEnabled();
}
