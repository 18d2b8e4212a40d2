// Stand-in for com.viewpagerindicator.CirclePageIndicator (ViewPagerIndicator, not served by the registry): a plain
// view that the landing layout holds; the code calls none of its members.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
