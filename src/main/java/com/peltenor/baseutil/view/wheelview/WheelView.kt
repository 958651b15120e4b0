/*
 * Holds an abstract adapter that supplies an item count and a label for each index.
 */
package com.peltenor.baseutil.view.wheelview

class WheelView {
    abstract class WheelAdapter {
        abstract fun getItemCount(): Int

        abstract fun getItem(index: Int): String
    }
}
