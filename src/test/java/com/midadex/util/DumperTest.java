/*
 * Tests Dumper by capturing what Dump prints for a small nested class, and by checking the
 * type-name helpers. tName turns JVM descriptors and full class names into short source names and
 * records each import in the table it is given. isPrimitiveType separates built-in and java.lang
 * names from other names.
 */
package com.midadex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import org.junit.Test;

public class DumperTest {

    public static class Sample {
        public int count = 7;
        public String getName() { return "abc"; }
    }

    @Test
    public void dumpPrintsOutlineWithValues() {
        // Dump writes to System.out, so output is sent to a buffer. The finally block puts the old
        // stream back, so that if Dump throws, later tests do not keep writing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            Dumper.Dump(new Sample());
        } finally {
            System.setOut(out);
        }
        String printed = buf.toString();
        assertTrue(printed, printed.startsWith("package com.midadex.util;"));
        // The nested class prints under its binary name with the $ kept, and an implicit
        // superclass still appears as extends Object.
        assertTrue(printed, printed.contains("public static class DumperTest$Sample extends Object {"));
        assertTrue(printed, printed.contains("public int count = 7;"));
        assertTrue(printed, printed.contains("public java.lang.String getName() => abc;"));
    }

    @Test
    public void tNameTranslatesArraysAndRecordsImports() {
        // The table maps each full class name to the short name used in the output, as the last
        // two assertions check.
        Hashtable imports = new Hashtable();
        assertEquals("int[][]", Dumper.tName("[[I", imports));
        // For an object array, the element class is what gets recorded, here java.lang.String
        // under String.
        assertEquals("String[]", Dumper.tName("[Ljava.lang.String;", imports));
        assertEquals("Date", Dumper.tName("java.util.Date", imports));
        assertEquals("String", imports.get("java.lang.String"));
        assertEquals("Date", imports.get("java.util.Date"));
    }

    @Test
    public void isPrimitiveTypeForBuiltInsAndJavaTypesOnly() {
        assertTrue(Dumper.isPrimitiveType("int"));
        // java.lang.String counts as built-in, but an array descriptor or a class from another
        // package does not.
        assertTrue(Dumper.isPrimitiveType("java.lang.String"));
        assertFalse(Dumper.isPrimitiveType("[I"));
        assertFalse(Dumper.isPrimitiveType("com.midadex.util.Util"));
    }
}
