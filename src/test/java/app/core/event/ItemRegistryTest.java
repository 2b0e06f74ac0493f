package app.core.event;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ItemRegistryTest {

    @Test
    public void anItemReplacesItsClassOrIsSkippedWhenEqual() {
        ItemRegistry<Object> replacing = new ItemRegistry<>();
        replacing.addItems("first", 1, "second");
        assertEquals(Arrays.asList(1, "second"), replacing.getItems());

        ItemRegistry<Object> unique = new ItemRegistry<>(false);
        unique.addItems("first", 1, "first", "second");
        assertEquals(Arrays.asList("first", 1, "second"), unique.getItems());

        unique.removeItems("first", "missing");
        assertEquals(Arrays.asList(1, "second"), unique.getItems());
    }
}
