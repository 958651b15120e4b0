/*
 * Concrete binding for the history order row. It locates 13 views, tracks pending work in
 * mDirtyFlags, and writes five OrderEntity-derived texts. The constructor maps the views, clears
 * the tags on the bound ones, and calls invalidateAll so that a first rebind is scheduled.
 * setModel, or setVariable with id 7, stores the model, sets bit 0x1 and requests a rebind.
 * executeBindings copies and clears the flags under the lock, then writes textView18, 19, 21, 23
 * and 25 whenever bit 0x1 or 0x2 is set. The other views receive nothing from the model here.
 */
package com.dramevik.rider.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;

public class ItemOrderListHisBindingImpl extends ItemOrderListHisBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 12 hold views located by resource id. Slots 0 to 5 are the tagged root and
        // the five bound text views.
        sViewsWithIds.put(R.id.bill_states_tv, 6);
        sViewsWithIds.put(R.id.view4, 7);
        sViewsWithIds.put(R.id.textView20, 8);
        sViewsWithIds.put(R.id.textView24, 9);
        sViewsWithIds.put(R.id.date_time_info_tv, 10);
        sViewsWithIds.put(R.id.on_time_info, 11);
        sViewsWithIds.put(R.id.imageView5, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flags: 0x1 model changed, 0x2 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemOrderListHisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array and covers indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemOrderListHisBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index feeds the parent parameter at the same position. For example, bindings[6]
        // becomes billStatesTv, and bindings[12] becomes imageView5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views with binding tags are cleared here. Views found by id carry no such tag.
        this.textView18.setTag(null);
        this.textView19.setTag(null);
        this.textView21.setTag(null);
        this.textView23.setTag(null);
        this.textView25.setTag(null);
        // Attaches this binding to the root so that bind(view) can reuse it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the invalidate-all bit, which the 0x3 mask in
                // executeBindings accepts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial all-ones value, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7, the model, is recognised. Other ids return false, and a wrong value type
        // fails at the cast.
        if (7 == variableId) {
            setModel((com.dramevik.rider.modules.order.entity.OrderEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.dramevik.rider.modules.order.entity.OrderEntity Model) {
        // The model is stored before the dirty bit is set, so the scheduled pass reads the new
        // model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks on this binding that the model variable changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a setModel arriving during the pass sets a
        // new bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once so that every getter uses the same object.
        com.dramevik.rider.modules.order.entity.OrderEntity model = mModel;
        java.lang.String modelBillTypes = null;
        java.lang.String modelGetPerson = null;
        java.lang.String modelSendAddressName = null;
        java.lang.String modelGetTel = null;
        java.lang.String modelSendPerson = null;
        java.lang.String modelSendTel = null;
        java.lang.String modelGetAddressName = null;
        java.lang.String modelSendPersonModelSendTel = null;
        java.lang.String modelGetPersonModelGetTel = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all seven strings stay null, and the two contact texts become
                // the word null joined by a space.
                if (model != null) {
                    // read model.BillTypes
                    modelBillTypes = model.getBillTypes();
                    // read model.GetPerson
                    modelGetPerson = model.getGetPerson();
                    // read model.SendAddressName
                    modelSendAddressName = model.getSendAddressName();
                    // read model.GetTel
                    modelGetTel = model.getGetTel();
                    // read model.SendPerson
                    modelSendPerson = model.getSendPerson();
                    // read model.SendTel
                    modelSendTel = model.getSendTel();
                    // read model.GetAddressName
                    modelGetAddressName = model.getGetAddressName();
                }

                // read model.GetPerson + " " + model.GetTel
                modelGetPersonModelGetTel = ((modelGetPerson) + (" ")) + (modelGetTel);
                // read model.SendPerson + " " + model.SendTel
                modelSendPersonModelSendTel = ((modelSendPerson) + (" ")) + (modelSendTel);
        }
        // Only these five views are written. billStatesTv, dateTimeInfoTv and onTimeInfo get no
        // model value from this binding. setText skips the write when the text is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView18, modelBillTypes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView19, modelSendAddressName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView21, modelSendPersonModelSendTel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView23, modelGetPersonModelGetTel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView25, modelGetAddressName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // Always false, since no observable fields are tracked. Changes inside an OrderEntity
        // appear only after setModel or invalidateAll.
        return false;
    }

}
