// Stand-in for the AMap map SDK (com.amap.api:3dmap): a camera move that shows the given box inside the
// map view less the padding on each side.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLngBounds bounds;
    final int left, right, top, bottom;

    CameraUpdate(LatLngBounds bounds, int left, int right, int top, int bottom) {
        this.bounds = bounds;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
