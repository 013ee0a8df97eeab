/*
 * Tests VersionCheck, which takes a spec of READS and WRITES name:version entries and checks or
 * rewrites FORMAT:name=value strings against it. CheckFormatString requires every READS entry to
 * appear with the same version. MakeFormatString drops those read entries, keeps the others and
 * appends the WRITES entries. SetVersionSpec must run before either call, and the check helper
 * does that step.
 */
package com.midadex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;

public class VersionCheckTest {

    /**
     * Two reads must be matched and two writes are added to the output format.
     */
    private static final String SPEC = "READS PositionSet:1.0 Grid:3 WRITES OdfReader:2.0 Mesh:4";

    private static VersionCheck check(String spec) throws Exception {
        VersionCheck vc = new VersionCheck();
        vc.SetVersionSpec(spec);
        return vc;
    }

    @Test
    public void mainPrintsPassAndOutputFormat() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            // -vs gives the spec and -fs the input format. On a pass, main prints the output
            // format, in which the read PositionSet is gone and OdfReader=2.0 has been added.
            VersionCheck.main(new String[]{"-vs", "READS PositionSet:1.0 WRITES OdfReader:2.0",
                    "-fs", "FORMAT:PositionSet=1.0,Grid=3"});
        } finally {
            System.setOut(out);
        }
        String printed = buf.toString();
        assertTrue(printed, printed.startsWith("Check passed."));
        assertTrue(printed, printed.contains("Resulting Output Format: [FORMAT:"));
        assertTrue(printed, printed.contains("Grid=3") && printed.contains("OdfReader=2.0"));
        assertFalse(printed, printed.contains("PositionSet"));
    }

    @Test
    public void checkFormatStringComparesEveryRead() throws Exception {
        VersionCheck vc = check(SPEC);
        // Comma and space both separate pairs, entry order does not matter, and an extra entry the
        // spec does not read is ignored.
        assertTrue(vc.CheckFormatString("FORMAT:Grid=3, PositionSet=1.0 Extra=9"));
        assertFalse("missing", vc.CheckFormatString("FORMAT:PositionSet=1.0"));
        assertFalse("other version", vc.CheckFormatString("FORMAT:PositionSet=1.0,Grid=4"));
        assertFalse("no FORMAT", vc.CheckFormatString("PositionSet=1.0,Grid=3"));
        // A name without a value makes the pairs uneven, so the check fails instead of throwing.
        assertFalse("odd pairs", vc.CheckFormatString("FORMAT:PositionSet=1.0,Grid"));
    }

    @Test
    public void setVersionSpecRejectsMalformedSpecs() {
        // Each spec is rejected: one has no READS section, one has a WRITES entry without a
        // version, and one has a READS entry without a version.
        for (String spec : new String[]{"WRITES OdfReader:2.0", "READS PositionSet:1.0 WRITES OdfReader",
                "READS PositionSet:1.0 Grid"}) {
            try {
                check(spec);
                fail("accepted " + spec);
            } catch (Exception expected) {
                assertTrue(expected.getMessage().startsWith("Malformed version string"));
            }
        }
    }

    @Test
    public void readsOnlySpecIsAccepted() throws Exception {
        // A WRITES section is optional. With none, MakeFormatString only removes the read entry
        // and adds nothing.
        VersionCheck vc = check("READS PositionSet:1.0");
        assertTrue(vc.CheckFormatString("FORMAT:PositionSet=1.0,Grid=3"));
        assertFalse(vc.CheckFormatString("FORMAT:PositionSet=2.0"));
        assertEquals("FORMAT:Grid=3", vc.MakeFormatString("FORMAT:PositionSet=1.0,Grid=3"));
    }

    @Test
    public void makeFormatStringKeepsUnreadEntriesAndAddsWrites() throws Exception {
        String made = check(SPEC).MakeFormatString("FORMAT:PositionSet=1.0,Grid=3,Extra=9");
        assertTrue(made, made.startsWith("FORMAT:"));
        // The entries are compared as sets because the test does not rely on their order in the
        // output.
        assertEquals(new HashSet<>(Arrays.asList("Extra=9", "OdfReader=2.0", "Mesh=4")),
                new HashSet<>(Arrays.asList(made.substring("FORMAT:".length()).split(","))));
    }

    @Test(expected = Exception.class)
    public void makeFormatStringThrowsWhenAReadIsMissing() throws Exception {
        // Grid is read by SPEC but absent here, so the rewrite throws instead of building a
        // string.
        check(SPEC).MakeFormatString("FORMAT:PositionSet=1.0");
    }
}
