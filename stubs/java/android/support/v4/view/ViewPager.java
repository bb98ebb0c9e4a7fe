// Stand-in for the UI support library's ViewPager (obfuscated member names): shows its adapter's page for the current item.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    /** The page change listener: a(int, float, int) scrolled, a(int) selected, b(int) scroll state. */
    public interface f {
        void a(int position, float offset, int offsetPixels);

        void a(int position);

        void b(int state);
    }

    private PagerAdapter adapter;
    private f listener;
    private int current;
    private Object page;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        if (adapter.getCount() > 0) {
            page = adapter.instantiateItem(this, 0);
        }
    }

    public void setOnPageChangeListener(f listener) {
        this.listener = listener;
    }

    /** Moves to item, clamped to the adapter's pages. */
    public void a(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) {
            return;
        }
        adapter.destroyItem(this, current, page);
        current = item;
        page = adapter.instantiateItem(this, item);
        if (listener != null) {
            listener.a(item);
        }
    }
}
