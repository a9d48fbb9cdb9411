/*
 * A horizontal LinearLayout that keeps one checked item among CompoundView descendants at any
 * depth, not only among direct children. When a direct child is added, HierarchyChangeDelegate
 * finds every CompoundView inside it, gives id-less ones a generated id and attaches
 * ChildCheckedListener. That listener, addView and onFinishInflate all update the single checkedId
 * and uncheck the previous holder by looking up its id. Each change is reported through
 * OnNestCheckedChangeListener. The checking flag is raised around the group's own setChecked calls
 * so that they are not handled again as user changes.
 */
package com.torleren.chibo.weidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:自定义viewgroup,作为单选按钮的容器,可以包含任意子view
 */
public class NestRadioGroup extends LinearLayout {
    /**
     * -1 means nothing is checked; any other value is the id of the checked CompoundView, found
     * again with findViewById.
     */
    private int checkedId = -1;
    private HierarchyChangeDelegate hierarchyListener;
    private OnNestCheckedChangeListener checkedChangeListener;
    private CompoundView.OnCheckedChangeListener childCheckedListener;
    /**
     * While true, ChildCheckedListener ignores callbacks, because the group itself is calling
     * setChecked on a child.
     */
    private boolean checking = false;

    public NestRadioGroup(Context context) {
        super(context);
        initView();
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        checkedId = -1;
        setOrientation(HORIZONTAL);
        childCheckedListener = new ChildCheckedListener();
        hierarchyListener = new HierarchyChangeDelegate();
        // Goes to super because the override below only stores a user listener inside the
        // delegate; the delegate stays installed for the group's lifetime.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // A user listener does not replace the delegate; it is called after the delegate has done
        // its own wiring.
        hierarchyListener.userListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Re-applies the checked state collected while XML children were added, then reports it to
        // the listener.
        if (checkedId != -1) {
            checking = true;
            setChildChecked(checkedId, true);
            checking = false;
            setCheckedId(checkedId);
        }
    }

    /**
     * 查找viewgroup下所有实现可选接口的view对象
     *
     * @param view 指定view或ViewGroup容器
     */
    private static List<CompoundView> collectCompoundViews(View view) {
        // Recursion stops at a CompoundView, so CompoundViews nested inside another CompoundView
        // are not collected. The result is never null: plain views give an empty list.
        List<CompoundView> views = null;
        if (view instanceof CompoundView) {
            views = new ArrayList<CompoundView>();
            views.add((CompoundView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            int count = container.getChildCount();
            int i;
            views = new ArrayList<CompoundView>();
            for (i = 0; i < count; i++) {
                List<CompoundView> childView = collectCompoundViews(container.getChildAt(i));
                if (childView != null && childView.size() > 0) {
                    views.addAll(childView);
                }
            }
        }
        return views != null ? views : new ArrayList<CompoundView>();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // All addView overloads end up here, so checked items in a newly added child are
        // reconciled before the child joins the group.
        List<CompoundView> views = collectCompoundViews(child);
        CompoundView lastChecked = null;
        for (CompoundView v : views) {
            if (v != null && v.isChecked()) {
                checking = true;
                // Example: the group holds checked C, and the new child contains checked A then
                // checked B. A unchecks C and becomes checkedId, then B unchecks A and becomes
                // checkedId. The listener is notified twice, and the last checked item wins.
                if (lastChecked != null) {
                    lastChecked.setChecked(false);
                } else if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                checking = false;
                lastChecked = v;
                setCheckedId(v.getId());
            }
        }
        // super.addView fires onChildViewAdded, which gives the child's CompoundViews their ids
        // and listeners. This runs only after the checked state above has been settled.
        super.addView(child, index, params);

    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private void setChildChecked(int childId, boolean checked) {
        // findViewById searches the whole subtree, so nested CompoundViews are found; an id that
        // is missing or not a CompoundView is ignored.
        View child = findViewById(childId);
        if (child != null && child instanceof CompoundView) {
            ((CompoundView) child).setChecked(checked);
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * 子view选中状态变化侦听器
     */
    private class ChildCheckedListener implements CompoundView.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundView child, boolean isChecked) {
            // A child that becomes checked becomes the checked id. Unchecking the checked child
            // leaves none checked.
            if (!checking) {
                if (!isChecked) {
                    if (child.getId() == checkedId) {
                        setCheckedId(-1);
                    }
                    return;
                }
                // Raised so that unchecking the old item does not come back through this listener
                // and reset checkedId to -1.
                checking = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                checking = false;
                int id = child.getId();
                setCheckedId(id);
            }
        }
    }


    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            // A missing width or height falls back to WRAP_CONTENT instead of the platform's
            // required-attribute error, so XML children may omit layout_width and layout_height.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    private class HierarchyChangeDelegate implements ViewGroup.OnHierarchyChangeListener {

        private ViewGroup.OnHierarchyChangeListener userListener;

        @Override
        @TargetApi(17)
        public void onChildViewAdded(View parent, View child) {
            // Only children added directly to this group are processed, so CompoundViews added
            // later inside an already attached container get no listener.
            if (parent == NestRadioGroup.this) {
                List<CompoundView> views = collectCompoundViews(child);
                for (CompoundView v : views) {
                    if (v != null) {
                        int id = v.getId();
                        // Ids are needed because selection is tracked by id; View.generateViewId
                        // exists only from API 17, so below that the id stays NO_ID.
                        if (id == View.NO_ID && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            v.setId(View.generateViewId());
                        }
                        v.setOnCheckedChangeListener(childCheckedListener);
                    }
                }
            }
            if (userListener != null) {
                userListener.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Detaches the group's listener from every CompoundView in the removed child, so it no
            // longer reports to this group.
            if (parent == NestRadioGroup.this) {

                List<CompoundView> views = collectCompoundViews(child);
                for (CompoundView v : views) {
                    if (v != null) {
                        v.setOnCheckedChangeListener(null);
                    }
                }
            }
            if (userListener != null) {
                userListener.onChildViewRemoved(parent, child);
            }
        }

    }

    public static interface OnNestCheckedChangeListener {
        public void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    public void setOnCheckedChangeListener(OnNestCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type fail this check, which makes the group regenerate them when a
        // child is added.
        return p instanceof LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }
}
