// Stand-in for the AMap map SDK (com.amap.api:3dmap): makes marker icons from a drawable or a view.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    /**
     * The live view itself is kept rather than a bitmap drawn from it as AMap does, so that view
     * becomes the marker's own view.
     */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0, view);
    }
}
