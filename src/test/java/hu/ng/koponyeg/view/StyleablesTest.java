package hu.ng.koponyeg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;
import android.util.AttributeSet;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hu.ng.koponyeg.R;

/** The custom views read their attributes by index; each index must land on the attribute meant. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StyleablesTest {

    @Test
    public void viewsReadTheirAttributesAtTheIndicesTheCodeUses() {
        Application context = RuntimeEnvironment.getApplication();

        AttributeSet menuItem = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bottomNavigationBarMenuItem_index, "3")
                .addAttribute(R.attr.bottomNavigationBarMenuItem_paddingTop, "5px")
                .build();
        TypedArray item = context.obtainStyledAttributes(menuItem, R.styleable.BottomNavigationBarMenuItem);
        assertEquals(11, R.styleable.BottomNavigationBarMenuItem.length);
        assertEquals(3, item.getInteger(7, -1));          // AbstractBottomBarItem: slot index
        assertEquals(5, item.getDimensionPixelSize(5, 0)); // AbstractBottomBarItem: paddingTop
        item.recycle();

        AttributeSet appText = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.inputType, "2")
                .addAttribute(R.attr.appText_editableTextSize, "20px")
                .addAttribute(R.attr.appText_isEditable, "false")
                .build();
        TypedArray text = context.obtainStyledAttributes(appText, R.styleable.AppText);
        assertEquals(76, R.styleable.AppText.length);
        assertEquals(2, text.getInt(0, -1));                  // AppText: inputType
        assertEquals(20, text.getDimensionPixelSize(75, 0));  // AppText: editable text size
        assertTrue(!text.getBoolean(67, true));               // AppText: editable flag
        text.recycle();
    }
}
