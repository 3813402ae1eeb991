/*
 * Subclass of ProgressWheel from the materialishprogress library; LoadingDialog casts its wait
 * layout's wheel to this type. Both constructors go through initView for shared setup.
 */
package com.fenratia.view.components;

import android.content.Context;
import android.util.AttributeSet;

public class ProgressBar extends com.pnikosis.materialishprogress.ProgressWheel
{
    public ProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public ProgressBar(Context context)
    {
        super(context);
        initView();
    }

    // Main methods:

    private void initView()
    {
    }
}
