/*
 * Stand-in for the carousel library's page listener (the library is not served here).
 */
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
