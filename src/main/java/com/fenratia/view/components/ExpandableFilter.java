/*
 * Collapsible single-choice filter: a header with title, selected value and arrow, above one row
 * per attribute built by populate. After the initial instant collapse a click listener is
 * installed. toggle animates between the header height and a freshly measured content height.
 * setFilter records a selection, closes an open list, and notifies the filter listener only when
 * the id differs. Inflating and reading the screen size both need an Activity context.
 */
package com.fenratia.view.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenratia.R;
import com.fenratia.c.model.Attribute;
import com.fenratia.util.AndroidXmlNamespace;

import java.util.ArrayList;

public class ExpandableFilter extends RelativeLayout {

    private ExpandableFilterListener expandListener;
    private FilterChangeListener filterListener;
    private boolean expanded = false;
    private int collapsedHeight = 0;
    private int expandedHeight = 0;
    private LinearLayout contentView;
    private TextView titleView;
    private TextView detailsView;
    private ImageViewArrow arrow;
    private int animationDuration = 0;
    private int titleResId;
    private Attribute selectedFilter;
    private int childCount;
    private int screenWidth;
    private int screenHeight;
    private ArrayList<Attribute> filters;

    public ExpandableFilter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableFilter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Read before init so the title can be set there; only a resource reference is honored,
        // and other values leave -1 and the title as inflated.
        titleResId = attrs.getAttributeResourceValue(AndroidXmlNamespace.androidNamespace, "text", -1);

        init();
    }

    private void init() {
        // The selection starts as an attribute with a null id, the same id populate gives its
        // leading all entry, so picking that entry first reports no change.
        selectedFilter = new Attribute(null, null);

        readScreenSize(getContext());

        filters = new ArrayList<>();

        Context context = getContext();
        Activity activity = (Activity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        contentView = (LinearLayout) inflater.inflate(R.layout.layout_filter, null);

        // Number of children the layout itself provides; populate removes only rows above this
        // count.
        childCount = contentView.getChildCount();

        arrow = (ImageViewArrow) contentView.findViewById(R.id.filter_arrow);
        titleView = (TextView) contentView.findViewById(R.id.filter_title);
        detailsView = (TextView) contentView.findViewById(R.id.filter_details);
    	titleView.makeBold();

        addView(contentView);

        // toggle calls the expand listener without a null check, so a default is installed before
        // any toggle can run.
        expandListener = new NoOpFilterCallback(this);
        filterListener = new ExpandableFilterChangeHandler(this);
        // Header height that collapsing animates down to; setCollapsedHeight can replace it.
        collapsedHeight = (int) getResources().getDimension(R.dimen.filterHeader_h);
        animationDuration = 500;

        if (titleResId != -1) {
            titleView.setText(titleResId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The first measure records the full height with all rows present. Rows added later are
        // measured again when the list expands.
        if (this.expandedHeight == 0) {
            this.expandedHeight = getMeasuredHeight();

            // The collapse runs with duration 0 and installs the click listener, so the first
            // collapse is instant.
            animateCollapse();
        }
    }

    private void animateCollapse() {
        // Duration 0 makes the collapse take effect at once, unlike toggle, which uses
        // animationDuration.
        Animation animation = new ExpandableFilterHeightAnimation(this, expandedHeight, collapsedHeight);
        animation.setDuration(0);

        startAnimation(animation);
        arrow.setExpanded(false);

        setOnClickListener(new ExpandableFilterClickListener(this));
    }

    public void setOnExpandListener(ExpandableFilterListener callback) {
        this.expandListener = callback;
    }

    public void setCollapsedHeight(int value) {
        this.collapsedHeight = value;
    }

    public void setAnimationDuration(int value) {
        this.animationDuration = value;
    }

    public void setOnFilterChangedListener(FilterChangeListener listener) {
        this.filterListener = listener;
    }

    public void setFilter(Attribute newSelectedFilter) {
        // Ids count as equal when both are null or equals matches; for example, selecting id 5
        // while 5 is selected only closes the list and reports nothing.
        if ((newSelectedFilter.id == null && selectedFilter.id == null) ||
                (newSelectedFilter.id != null && newSelectedFilter.id.equals(selectedFilter.id))) {

            if (expanded) {
                toggle();
            }
        }
        else {
            Attribute oldSelectedFilter = this.selectedFilter;

            this.selectedFilter = newSelectedFilter;

            detailsView.setText(newSelectedFilter.name);

            // The collapse starts before the listener runs, so the listener sees the view already
            // closing.
            if (expanded) {
                toggle();
            }

            if (filterListener != null) {
                filterListener.onFilterChanged(oldSelectedFilter, newSelectedFilter);
            }
        }
    }

    public Attribute getFilter() {
        return selectedFilter;
    }

    final void toggle() {
        Animation a;

        // Branches on the state before this call; the flag flips only at the end, after the
        // animation has started.
        if (expanded) {
            a = new ExpandableFilterHeightAnimation(this, expandedHeight, collapsedHeight);
            // Callbacks fire when the animation starts: onCollapsed on the collapsing path,
            // onExpanded on the expanding path.
            expandListener.onCollapsed();
            arrow.setExpanded(false);
        }
        else {
            // Measured at the current exact width with no height limit, so rows added by populate
            // after the first measure count toward the target height.
            contentView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            expandedHeight = contentView.getMeasuredHeight();
            a = new ExpandableFilterHeightAnimation(this, collapsedHeight, expandedHeight);
            expandListener.onExpanded();
            arrow.setExpanded(true);
        }

        a.setDuration(animationDuration);

        // A zero layout height is raised to 1 pixel and a layout is requested before the animation
        // starts; any other height is left as is.
        if (getLayoutParams().height == 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = 1;
            setLayoutParams(params);
            requestLayout();
        }

        startAnimation(a);

        expanded = !expanded;
    }

    public void setFilters(ArrayList<Attribute> filters) {
        String allCaption = getResources().getString(R.string.search_all);
        populate(filters, allCaption);
    }

    /**
     * The leading entry is inserted into the caller's list itself, which is then kept as filters;
     * a list of 3 attributes yields 4 rows, with the all entry first.
     */
    public void populate(ArrayList<Attribute> attributes, final String allCaption) {

        attributes.add(0, new Attribute(null, allCaption));

        this.filters = attributes;

        // remove previously added filter rows, keep the layout's own children
        while (contentView.getChildCount() > childCount) {
            contentView.removeViewAt(contentView.getChildCount() - 1);
        }

        // Every row's click listener gets the same attribute list, and each text view is widened
        // to the full screen width.
        for (int i = 0; i < attributes.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View filterLayout = inflater.inflate(R.layout.item_filter_search, null, false);

            final TextView filterText = (TextView) filterLayout.findViewById(R.id.filter_text);

            filterText.setText(attributes.get(i).name);
            filterText.setOnClickListener(new FilterClickListener(this, attributes, filterText));
            filterText.setWidth(screenWidth);

            contentView.addView(filterLayout);
        }
    }

    private void readScreenSize(Context context) {
        Activity activity = (Activity) context;
        WindowManager windowManager = activity.getWindowManager();

        // Display.getSize needs API 13; older versions use the deprecated width and height
        // getters.
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);

            screenWidth = size.x;
            screenHeight = size.y;
        }
        else {
            Display d = windowManager.getDefaultDisplay();

            screenWidth = d.getWidth();
            screenHeight = d.getHeight();
        }
    }
}
