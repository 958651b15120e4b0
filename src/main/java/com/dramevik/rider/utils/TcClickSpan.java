/*
 * Clickable text span that only changes how its text is drawn: it paints the given color and an
 * optional underline. The click handler does nothing, so taps have no effect.
 */
package com.dramevik.rider.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TcClickSpan extends ClickableSpan {
    private Context context;
    private int colorId;
    /**
     * The default true is always replaced by the constructor argument.
     */
    private boolean isUnderline = true; //是否有下划线

    public TcClickSpan(Context context, int colorId, boolean isUnderline) {
        this.context = context;
        this.colorId = colorId;
        this.isUnderline = isUnderline;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // colorId goes straight to setColor, so it must be an ARGB color value and not a resource
        // id.
        ds.setColor(colorId);
        ds.setUnderlineText(isUnderline);
    }
}
