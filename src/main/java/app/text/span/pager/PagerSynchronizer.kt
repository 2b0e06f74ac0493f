/*
 * Page-change callback that copies each selected page position onto a second ViewPager2.
 */
package app.text.span.pager

import androidx.viewpager2.widget.ViewPager2

/**
 * Keeps a follower pager on the page of the pager it is registered on: every selected page of the
 * leader is selected in the follower too.
 */
class PagerSynchronizer(private val leader: ViewPager2, private val follower: ViewPager2) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (follower.currentItem != position) {
            // Smooth scrolling is off while the leader is fake-dragged, so the follower jumps
            // straight to the page.
            follower.setCurrentItem(position, leader.isFakeDragging.not())
        }
    }
}
