/*
 * Implements every ViewPager page-change callback with an empty body, so registering it reacts to
 * no scroll, selection or state change; the fragment argument is ignored.
 */
package app.callbacks;

import androidx.viewpager.widget.ViewPager;

public class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {
    public EmptyPageChangeListener(HomeFragment fragment) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
