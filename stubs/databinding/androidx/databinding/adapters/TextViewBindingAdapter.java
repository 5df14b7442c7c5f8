// Stand-in for androidx.databinding:databinding-adapters' TextViewBindingAdapter (not served here): the
// "android:text" setter the bindings call, which leaves an equal text in place.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        // Unlike the library, null text over empty text still calls setText.
        if (!TextUtils.equals(view.getText(), text)) view.setText(text);
    }
}
