package app.db.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** How Room stores the repeat days and the last location, and reads them back. */
public class ArrayConvertersTest {

    @Test
    public void listsAndArraysRoundTripThroughTheirText() {
        assertEquals("1,2,7", ArrayConverters.integersToString(Arrays.asList(1, 2, 7)));
        assertEquals(Arrays.asList(1, 2, 7), ArrayConverters.stringToIntegers("1,2,7"));
        assertEquals(Collections.emptyList(), ArrayConverters.stringToIntegers(ArrayConverters.integersToString(Collections.<Integer>emptyList())));
        assertNull(ArrayConverters.integersToString(null));
        assertNull(ArrayConverters.stringToIntegers(null));

        Double[] location = {47.4979, 19.0402};
        assertArrayEquals(location, ArrayConverters.stringToDoubles(ArrayConverters.toDoubleString(location)));
        assertNull(ArrayConverters.stringToDoubles(null));
    }
}
