/*
 * Slides a BottomNavigationView off the bottom edge while content scrolls down and back when it
 * scrolls up. onStartNestedScroll accepts only vertical nested scrolls, and onNestedPreScroll then
 * picks the direction from dy before the scrolling view uses it.
 */
package com.cytavia.elderia.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {
    public BottomNavigationBehavior(){}
    /**
     * CoordinatorLayout needs this two-argument constructor to build the behavior when a layout
     * names it in XML.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        // Any FrameLayout sibling is treated as a dependency.
        return dependency instanceof FrameLayout;

    }
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy,  int[] consumed) {
        // A dy of 0 leaves the bar where it is; moving by its full height puts it just out of
        // view.
        if(dy<0){
           showBottomNavigationView(child);
        }else if( dy>0){
          hideBottomNavigationView(child);
        }
    }
    private void hideBottomNavigationView(BottomNavigationView bottomNavigationView){
        bottomNavigationView.animate().translationY(bottomNavigationView.getHeight());

    }
    private void showBottomNavigationView(BottomNavigationView bottomNavigationView){
        bottomNavigationView.animate().translationY(0);

    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int axes) {
        // Exact equality, so a scroll reporting both axes is refused.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
