// Stand-in for the page-transformer base class the app extends (an unidentified library, served by no registry
// here): pages cross-fade in place; a page one or more pages away is fully transparent.
package viewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
