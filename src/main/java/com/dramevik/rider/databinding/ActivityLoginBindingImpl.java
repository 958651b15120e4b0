/*
 * Drives the login views from a single dirty-flag word: setLoginParam sets 0x1, setTabIndex sets
 * 0x2 and invalidateAll sets 0x4, and each of them then calls requestRebind so that
 * executeBindings runs later. executeBindings takes and clears the flags, reads loginParam's four
 * fields only when 0x1 or 0x4 is set, and turns tabIndex into two visibilities only when 0x2 or
 * 0x4 is set. It then pushes just those groups to the views. On a full rebind it also installs
 * four InverseBindingListeners, which copy the user's edits back into whichever loginParam is
 * bound at that moment.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;

/**
 * The three EditTexts and the CheckBox are two-way: each edit is written back into loginParam.
 * tabIndex 0 shows the code row, tabIndex 1 the password field.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have an id but no expression to fixed slots in the array that
     * mapBindings fills, so the constructor can pick them up by index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with an id but no expression take the slots after the tagged ones (1 to 5).
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.getCodeBtn, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener acceptCbandroidCheckedAttrChanged = new InverseBindingListener() {
        // Fires on every checked-state change, including one caused by setChecked on a later
        // rebind. In that case it writes back the same value it has just read from loginParam.
        @Override
        public void onChange() {
            // Inverse of loginParam.accept
            //         is loginParam.setAccept((boolean) callbackArg_0)
            boolean callbackArg_0 = acceptCb.isChecked();
            // localize variables for thread safety
            // loginParam
            com.dramevik.rider.modules.login.entity.LoginParam loginParam = mLoginParam;
            // loginParam != null
            boolean loginParamJavaLangObjectNull = false;



            // When no loginParam is bound, the new checked state is dropped and is not kept for an
            // object set later.
            loginParamJavaLangObjectNull = (loginParam) != (null);
            if (loginParamJavaLangObjectNull) {




                loginParam.setAccept(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener codeTvandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginParam.code
            //         is loginParam.setCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeTv);
            // localize variables for thread safety
            // loginParam
            com.dramevik.rider.modules.login.entity.LoginParam loginParam = mLoginParam;
            // loginParam != null
            boolean loginParamJavaLangObjectNull = false;



            // A null loginParam drops the typed code. A loginParam set later overwrites the field
            // with that object's code on the next rebind.
            loginParamJavaLangObjectNull = (loginParam) != (null);
            if (loginParamJavaLangObjectNull) {




                loginParam.setCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener phoneEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginParam.phone
            //         is loginParam.setPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEt);
            // localize variables for thread safety
            // loginParam
            com.dramevik.rider.modules.login.entity.LoginParam loginParam = mLoginParam;
            // loginParam != null
            boolean loginParamJavaLangObjectNull = false;



            // The same rule applies to the phone: typing while no loginParam is bound changes only
            // the EditText.
            loginParamJavaLangObjectNull = (loginParam) != (null);
            if (loginParamJavaLangObjectNull) {




                loginParam.setPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener pwdEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginParam.pwd
            //         is loginParam.setPwd((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(pwdEt);
            // localize variables for thread safety
            // loginParam
            com.dramevik.rider.modules.login.entity.LoginParam loginParam = mLoginParam;
            // loginParam != null
            boolean loginParamJavaLangObjectNull = false;



            loginParamJavaLangObjectNull = (loginParam) != (null);
            if (loginParamJavaLangObjectNull) {




                loginParam.setPwd(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, five tagged views and two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The slot map used below is: 1 phoneEt, 2 codeLl, 3 codeTv, 4 pwdEt, 5 acceptCb, 6 tabLayout,
     * 7 getCodeBtn. The root LinearLayout is slot 0.
     */
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            );
        // Clears the tags that mapBindings used to locate these views. tabLayout and getCodeBtn
        // were found by id, so their tags are not touched.
        this.acceptCb.setTag(null);
        this.codeLl.setTag(null);
        this.codeTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneEt.setTag(null);
        this.pwdEt.setTag(null);
        // Records this binding on the root view, so DataBindingUtil can find the existing binding
        // for that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x4 alone, which drops any pending 0x1 or 0x2. That costs nothing,
     * because executeBindings treats 0x4 as everything. The constructor calls this, so the first
     * pass always sets both groups and installs the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because mDirtyFlags starts as all ones, and true again after
            // any setter or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is loginParam and 15 is tabIndex. Any other id returns false.
        if (6 == variableId) {
            // The cast throws ClassCastException when the object passed with id 6 is not a
            // LoginParam.
            setLoginParam((com.dramevik.rider.modules.login.entity.LoginParam) variable);
        }
        else if (15 == variableId) {
            setTabIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Runs in this order: store the value, mark 0x1, notify property callbacks for id 6, then
     * schedule the rebind. The EditTexts still show the old object's values until executeBindings
     * runs.
     */
    public void setLoginParam(@Nullable com.dramevik.rider.modules.login.entity.LoginParam LoginParam) {
        this.mLoginParam = LoginParam;
        synchronized(this) {
            // OR keeps bits that are already pending, such as a tabIndex change waiting for the
            // same pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Null is allowed. safeUnbox turns it into 0, so a null tabIndex shows the code row and hides
     * pwdEt.
     */
    public void setTabIndex(@Nullable java.lang.Integer TabIndex) {
        this.mTabIndex = TabIndex;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, since the local field count is 0, so there is never a
     * field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setter that runs during the rest of
        // this method sets fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginParamCode = null;
        int androidxDatabindingViewDataBindingSafeUnboxTabIndex = 0;
        int tabIndexInt0ViewVISIBLEViewGONE = 0;
        java.lang.String loginParamPwd = null;
        boolean tabIndexInt1 = false;
        java.lang.Integer tabIndex = mTabIndex;
        boolean loginParamAccept = false;
        // Each variable is read once, so every view in this pass sees the same object.
        com.dramevik.rider.modules.login.entity.LoginParam loginParam = mLoginParam;
        boolean tabIndexInt0 = false;
        int tabIndexInt1ViewVISIBLEViewGONE = 0;
        java.lang.String loginParamPhone = null;

        // 0x5 = loginParam (0x1) | full rebind (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // When loginParam is null the four values stay null and false, so the EditTexts
                // get null text and the checkbox is unchecked.
                if (loginParam != null) {
                    // read loginParam.code
                    loginParamCode = loginParam.getCode();
                    // read loginParam.pwd
                    loginParamPwd = loginParam.getPwd();
                    // read loginParam.accept
                    loginParamAccept = loginParam.getAccept();
                    // read loginParam.phone
                    loginParamPhone = loginParam.getPhone();
                }
        }
        // 0x6 = tabIndex (0x2) | full rebind (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(tabIndex)
                androidxDatabindingViewDataBindingSafeUnboxTabIndex = androidx.databinding.ViewDataBinding.safeUnbox(tabIndex);


                // read androidx.databinding.ViewDataBinding.safeUnbox(tabIndex) == 0
                tabIndexInt0 = (androidxDatabindingViewDataBindingSafeUnboxTabIndex) == (0);
                // read androidx.databinding.ViewDataBinding.safeUnbox(tabIndex) == 1
                tabIndexInt1 = (androidxDatabindingViewDataBindingSafeUnboxTabIndex) == (1);
            if((dirtyFlags & 0x6L) != 0) {
                if(tabIndexInt0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(tabIndexInt1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read tabIndex == 0 ? View.VISIBLE : View.GONE
                tabIndexInt0ViewVISIBLEViewGONE = ((tabIndexInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read tabIndex == 1 ? View.VISIBLE : View.GONE
                tabIndexInt1ViewVISIBLEViewGONE = ((tabIndexInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // This runs before the listener block, so on the first pass the initial values are set
            // while no inverse listener exists yet, and they are not copied back.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.acceptCb, loginParamAccept);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeTv, loginParamCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEt, loginParamPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pwdEt, loginParamPwd);
        }
        // The write-back listeners are installed once, on the full rebind, after the first texts
        // are set.
        if ((dirtyFlags & 0x4L) != 0) {

            // Passing null as the plain listener attaches only the inverse listener. Because this
            // needs 0x4, ordinary setter calls never re-register the listeners, and only
            // invalidateAll does.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.acceptCb, (android.widget.CompoundButton.OnCheckedChangeListener)null, acceptCbandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeTvandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pwdEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pwdEtandroidTextAttrChanged);
        }
        // Example: tabIndex 1 gives tabIndexInt0 false and tabIndexInt1 true, so codeLl is GONE
        // and pwdEt is VISIBLE. A value that is neither 0 nor 1, such as 2, hides both.
        if ((dirtyFlags & 0x6L) != 0) {

            this.codeLl.setVisibility(tabIndexInt0ViewVISIBLEViewGONE);
            this.pwdEt.setVisibility(tabIndexInt1ViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginParam
        flag 1 (0x2L): tabIndex
        flag 2 (0x4L): null
        flag 3 (0x8L): tabIndex == 0 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): tabIndex == 0 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): tabIndex == 1 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): tabIndex == 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
