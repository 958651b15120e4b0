// Stand-in for the AMap map SDK (com.amap.api:3dmap): a marker on the map, shown as its icon view, which
// reports taps to the map's marker-click listener.
package com.amap.api.maps.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final View view;
    private Object object;

    public Marker(MarkerOptions options, Context context) {
        this.position = options.position;
        this.title = options.title;
        if (options.icon != null && options.icon.view != null) {
            view = options.icon.view;
        } else {
            ImageView image = new ImageView(context);
            if (options.icon != null) image.setImageResource(options.icon.resourceId);
            view = image;
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** The icon view the map shows for this marker. */
    public View getView() {
        return view;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public boolean isRemoved() {
        return view.getParent() == null;
    }
}
