/*
 * Tests Util's string splitting, unsigned 32-bit writing, list-to-array conversion and
 * Date-to-seconds conversion, each through its public static method with literal inputs and
 * expected outputs.
 */
package com.midadex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.Date;
import org.junit.Test;

public class UtilTest {

    @Test
    public void splitStringOnWhitespaceOrGivenSeparators() {
        // Leading, trailing and mixed tab or newline whitespace produce no empty tokens.
        assertArrayEquals(new String[]{"a", "b", "c"}, Util.splitString(" a \tb\nc "));
        // Once separators are given, a space is no longer one, and the doubled comma yields no
        // empty token.
        assertArrayEquals(new String[]{"a b", "c"}, Util.splitString("a b,,c", ","));
        // A string made only of separators gives an empty array, not null.
        assertArrayEquals(new String[0], Util.splitString(",,", ","));
    }

    @Test
    public void writeUIntWritesFourBytesMostSignificantFirst() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(bytes);
        Util.writeUInt(dout, 0x01020304L);
        Util.writeUInt(dout, Util.UNSIGNED_MAX);
        // UNSIGNED_MAX comes out as four 0xFF bytes, which Java shows as -1 each.
        assertArrayEquals(new byte[]{1, 2, 3, 4, -1, -1, -1, -1}, bytes.toByteArray());
        for (long bad : new long[]{-1L, Util.UNSIGNED_MAX + 1}) {
            try {
                Util.writeUInt(dout, bad);
                fail("wrote " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
        // Still 8 bytes after the two rejections, so a value out of range writes nothing before
        // throwing.
        assertEquals(8, bytes.size());
    }

    @Test
    public void listToStrArrayKeepsOrder() {
        assertArrayEquals(new String[]{"x", "y"}, Util.listToStrArray(Arrays.asList("x", "y")));
    }

    @Test
    public void dateToTimeTIsWholeSeconds() {
        // The 999 ms fraction is dropped: 86400999 / 1000 = 86400.
        assertEquals(86400L, Util.dateToTimeT(new Date(86400999L)));
    }
}
