/*
 * Small working stand-in for the carousel library's CarouselView (the library is not served here):
 * a horizontal strip that scrolls, holding one page per position, each built by the ViewListener.
 * The pages are built anew whenever the page count or the listener changes.
 */
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class CarouselView extends HorizontalScrollView {

    private final LinearLayout pages;
    private int pageCount;
    private ViewListener viewListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        addView(pages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        buildPages();
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        buildPages();
    }

    private void buildPages() {
        pages.removeAllViews();
        if (viewListener == null) {
            return;
        }
        for (int position = 0; position < pageCount; position++) {
            pages.addView(viewListener.setViewForPosition(position));
        }
    }
}
