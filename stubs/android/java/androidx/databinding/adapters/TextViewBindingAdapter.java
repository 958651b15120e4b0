// Stands in for the androidx data-binding adapters library (androidx.databinding:databinding-adapters), which no
// registry here serves.
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

/**
 * android:text for the generated bindings: one-way setText, and the text watcher that reports
 * user edits back for two-way text (@={...}).
 */
public class TextViewBindingAdapter {
    /**
     * View.setTag(key, ...) key under which a view keeps the watcher setTextWatcher gave it, so a
     * later call replaces it. Package byte 0x7e is used by no resource of this app (0x7f...).
     */
    private static final int TEXT_WATCHER_TAG_KEY = 0x7e0d0002;

    private TextViewBindingAdapter() {
    }

    /**
     * Sets the text unless the view already shows the same characters (null counts as empty), so
     * writing back a two-way value does not reset the cursor or loop.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        String newString = text == null ? "" : text.toString();
        String oldString = old == null ? "" : old.toString();
        // Only the characters are compared. Androidx compares a Spanned value with equals(), so a
        // change in spans alone still reaches the view there but is skipped here.
        if (newString.equals(oldString)) {
            return;
        }
        view.setText(text);
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /**
     * Installs one watcher that forwards to the given callbacks (any may be null) and calls
     * textAttrChanged.onChange() after each text change.
     */
    public static void setTextWatcher(TextView view, final BeforeTextChanged before,
            final OnTextChanged on, final AfterTextChanged after,
            final InverseBindingListener textAttrChanged) {
        TextWatcher watcher = null;
        if (before != null || on != null || after != null || textAttrChanged != null) {
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after2) {
                    if (before != null) {
                        before.beforeTextChanged(s, start, count, after2);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int beforeCount, int count) {
                    if (on != null) {
                        on.onTextChanged(s, start, beforeCount, count);
                    }
                    if (textAttrChanged != null) {
                        textAttrChanged.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (after != null) {
                        after.afterTextChanged(s);
                    }
                }
            };
        }
        TextWatcher previous = (TextWatcher) view.getTag(TEXT_WATCHER_TAG_KEY);
        view.setTag(TEXT_WATCHER_TAG_KEY, watcher);
        if (previous != null) {
            view.removeTextChangedListener(previous);
        }
        if (watcher != null) {
            view.addTextChangedListener(watcher);
        }
    }

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }
}
