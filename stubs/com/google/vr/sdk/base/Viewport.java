// Stand-in for the Google VR SDK's Viewport: the size in pixels of the area one eye is drawn in.
package com.google.vr.sdk.base;

public class Viewport {
    public int width;
    public int height;
}
