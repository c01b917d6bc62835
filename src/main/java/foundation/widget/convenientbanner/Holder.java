/*
 * Page contract for ConvenientBanner: createView runs once per page, then UpdateUI binds the item
 * index and data.
 */
package foundation.widget.convenientbanner;

import android.content.Context;
import android.view.View;

/**
 * One page of a ConvenientBanner: createView builds the page's view, UpdateUI shows the item at
 * position in it.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
