// Stand-in for the data-binding library's DataBindingUtil (not served on Maven Central).
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout and builds its binding: the layout's root tag names the binding class,
 * which takes the root view.
 */
public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        try {
            // Here the root's tag names the binding class, while the library looks the binding up
            // through its generated mapper.
            return (T) Class.forName(String.valueOf(root.getTag())).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding for layout " + layoutId, e);
        }
    }
}
