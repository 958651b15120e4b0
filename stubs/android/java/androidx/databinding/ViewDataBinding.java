// Stands in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no registry here serves.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every generated binding. The subclass keeps dirty flags and writes the views in
 * executeBindings(); this class finds the views (mapBindings), schedules executeBindings() on the
 * main thread after a change (requestRebind), and observes the LiveData fields the subclass
 * registers, with the lifecycle owner, so that a new value re-runs executeBindings().
 */
public abstract class ViewDataBinding implements Observable {
    /** BR._all: the field id a LiveData change is reported with. */
    private static final int ALL_FIELDS = 0;

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout";

    /**
     * View.setTag(key, ...) key under which a root view holds its binding. Keys need a package byte
     * of at least 0x02; 0x7e is used by no resource of this app (its ids are 0x7f...), so it cannot
     * clash with an app id used as a tag key.
     */
    private static final int BINDING_TAG_KEY = 0x7e0d0001;

    private final View mRoot;
    private final LiveDataListener[] mLiveDataListeners;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private final List<OnPropertyChangedCallback> mCallbacks =
            new ArrayList<OnPropertyChangedCallback>();
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // This runs the bindings at once. The androidx runnable first checks, on API 19 and
            // up, that the root is attached to a window, and otherwise waits for it to be
            // reattached.
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLiveDataListeners = new LiveDataListener[localFieldCount];
    }

    /** Layouts pulled in with include; no layout of this app has one, so it stays empty. */
    protected static class IncludedLayouts {
    }

    public View getRoot() {
        return mRoot;
    }

    /** Sets the variable with this BR id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    /** Marks every expression dirty and schedules a rebind. */
    public abstract void invalidateAll();

    /** Writes the dirty expressions into the views. */
    protected abstract void executeBindings();

    /**
     * Called when the observed field registered under localFieldId changes; returns true when the
     * subclass marked something dirty. A binding that observes nothing need not override it.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This default returns false. In androidx onFieldChange is abstract, so every binding
        // implements it there.
        return false;
    }

    /** Runs the pending bindings now, on the calling (main) thread. */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Schedules executePendingBindings() on the main thread, once per batch of changes. */
    protected void requestRebind() {
        // Every request is posted here. Androidx skips the request while a lifecycle owner is set
        // and not yet started, and on API 16 and up it schedules through a Choreographer frame
        // callback instead of a Handler.
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    /**
     * Owner whose lifecycle LiveData fields are observed with. Without an owner LiveData values are
     * read at bind time but changes are not observed.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        mLifecycleOwner = lifecycleOwner;
        for (LiveDataListener listener : mLiveDataListeners) {
            if (listener != null) {
                listener.observe(lifecycleOwner);
            }
        }
    }

    /**
     * Observes liveData as local field localFieldId, replacing what was observed there before.
     * Returns true when the observed object changed.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        LiveDataListener current = mLiveDataListeners[localFieldId];
        if (current != null && current.mLiveData == liveData) {
            return false;
        }
        if (current != null) {
            current.stop();
            mLiveDataListeners[localFieldId] = null;
        }
        if (liveData == null) {
            return current != null;
        }
        LiveDataListener listener = new LiveDataListener(localFieldId, liveData);
        mLiveDataListeners[localFieldId] = listener;
        listener.observe(mLifecycleOwner);
        return true;
    }

    /** Records this binding as the binding of its root, so binding the root again returns it. */
    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : (ViewDataBinding) view.getTag(BINDING_TAG_KEY);
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        // Every change is passed on here. Androidx ignores changes that a LiveData delivers while
        // its observer is still being registered.
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    // Observable: property-change callbacks fired by the generated setters.

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }

    public void notifyPropertyChanged(int fieldId) {
        OnPropertyChangedCallback[] callbacks;
        synchronized (mCallbacks) {
            if (mCallbacks.isEmpty()) {
                return;
            }
            callbacks = mCallbacks.toArray(new OnPropertyChangedCallback[0]);
        }
        for (OnPropertyChangedCallback callback : callbacks) {
            callback.onPropertyChanged(this, fieldId);
        }
    }

    // Statics used by the generated classes.

    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Walks the tree under root and returns the views by slot: a view tagged "layout/<name>_N"
     * or "binding_N" goes to slot N, an untagged view whose id is in viewsWithIds to the slot
     * mapped there. The first view found for a slot wins.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String tagString = (String) tag;
            // A "layout" tag counts on any view in the tree here. Androidx reads it only on the
            // root being mapped.
            if (tagString.startsWith(LAYOUT_TAG_PREFIX)) {
                index = parseTagIndex(tagString, tagString.lastIndexOf('_') + 1);
            } else if (tagString.startsWith(BINDING_TAG_PREFIX)) {
                index = parseTagIndex(tagString, BINDING_TAG_PREFIX.length());
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    private static int parseTagIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /** Observes one LiveData field and reports its changes as onFieldChange(id, liveData, _all). */
    private class LiveDataListener implements Observer<Object> {
        /**
         * As an inner class, this listener holds its binding strongly. The androidx listeners hold
         * the binding through a weak reference.
         */
        final int mLocalFieldId;
        final LiveData<?> mLiveData;

        LiveDataListener(int localFieldId, LiveData<?> liveData) {
            mLocalFieldId = localFieldId;
            mLiveData = liveData;
        }

        void observe(LifecycleOwner owner) {
            mLiveData.removeObserver(this);
            if (owner != null) {
                mLiveData.observe(owner, this);
            }
        }

        void stop() {
            mLiveData.removeObserver(this);
        }

        @Override
        public void onChanged(Object value) {
            handleFieldChange(mLocalFieldId, mLiveData, ALL_FIELDS);
        }
    }
}
