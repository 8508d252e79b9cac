/*
 * Bundles the state a page transform uses: the owning PagerBinder, the pager spec, style and view,
 * a transition source, three floats and a SparseArray of page views. Every field is final and set
 * once in the constructor.
 */
package app.widget;

import android.util.SparseArray;

import paging.TransitionSource;
import schema.PageStyle;
import schema.PagerSpec;
import view.PagerView;

public final class PagerTransformer implements androidx.viewpager2.widget.l_2 {

    /**
     * The constructor takes these three in start, end, mid order; call sites must keep that order.
     */
    public final float startValue, endValue, midValue;

    public final PagerBinder host;
    public final PageStyle pageStyle;
    public final PagerSpec pageSource;
    public final TransitionSource transitionSource;

    public final PagerView pageHost;
    /**
     * Only the reference is stored, so this SparseArray is the same object the caller passed in.
     */
    public final SparseArray pageViews;

    public PagerTransformer(PagerBinder host,
                     PagerSpec pageSource,
                     PagerView pageHost,
                     TransitionSource transitionSource,
                     float startValue,
                     float endValue,
                     float midValue,
                     PageStyle pageStyle,
                     SparseArray pageViews) {
        this.host = host;
        this.transitionSource = transitionSource;
        this.pageViews = pageViews;
        this.pageStyle = pageStyle;
        this.pageSource = pageSource;
        this.pageHost = pageHost;
        this.startValue = startValue;
        this.endValue = endValue;
        this.midValue = midValue;
    }
}
