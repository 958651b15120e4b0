/*
 * Fills an item_rank row from a RankEntity. setModel stores the entity, marks a dirty bit and
 * requests a rebind, and executeBindings later writes qty and SFPerson into two unnamed TextViews.
 * A long of dirty bits, guarded by synchronizing on this, tracks what must be refreshed: 0x1 means
 * a new model and 0x2 means a full refresh from invalidateAll. The constructor maps the view tree
 * once, then invalidates so a first pass is queued.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;

public class ItemRankBindingImpl extends ItemRankBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that are found by id rather than by a binding expression; index_tv goes to slot 3 of
     * the array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.index_tv, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * Maps the view tree into a four-slot array: slots 0 to 2 are the root layout and the two
     * bound text views, and slot 3 is index_tv.
     */
    public ItemRankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the view carried for mapping, so the tag is free for other use
        // afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the two text views are written once even if setModel is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone is enough because executeBindings tests the
                // mask 0x3, so either bit refreshes both views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 7, the id that setModel also reports through notifyPropertyChanged, is
     * accepted; any other id returns false and changes nothing. A value that is not a RankEntity
     * makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setModel((com.dramevik.rider.modules.rank.entity.RankEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.dramevik.rider.modules.rank.entity.RankEntity Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORed so that a pending full refresh bit (0x2) stays set alongside the model bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags inside the lock, so a setModel that runs during this pass
        // sets new bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dramevik.rider.modules.rank.entity.RankEntity model = mModel;
        java.lang.String modelQty = null;
        java.lang.String modelSFPerson = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both strings stay null, and the two text views are set with
                // null.
                if (model != null) {
                    // read model.qty
                    modelQty = model.getQty();
                    // read model.SFPerson
                    modelSFPerson = model.getSFPerson();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelSFPerson);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelQty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
