/*
 * Calls a few com.midadex.util helpers in sequence and prints each result to standard output,
 * ending with a Dumper outline of a small local object. The calls share no state, except that
 * writeUInt fills the in-memory byte buffer that the next line prints.
 */
import com.midadex.util.Dumper;
import com.midadex.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Calls the com.midadex.util library as a caller does and prints each result.
 *
 *   java -cp target/classes examples/Example.java
 **/
public class Example
{
  /** A small object of our own for Dumper.Dump. */
  public static class Point
  {
    public int x = 3;
    public int getY() { return 4; }
  }

  public static void main(String[] argv) throws Exception
  {
    System.out.println("splitString(whitespace): "
        + Arrays.toString(Util.splitString("one  two\tthree")));
    System.out.println("splitString(\":=,\"): "
        + Arrays.toString(Util.splitString("FORMAT:Grid=3,Odf=2", ":=,")));

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Writes four bytes with the most significant first, so the printed array is [1, 2, 3, 4].
    Util.writeUInt(new DataOutputStream(bytes), 0x01020304L);
    System.out.println("writeUInt(0x01020304): " + Arrays.toString(bytes.toByteArray()));

    System.out.println("listToStrArray: "
        + Arrays.toString(Util.listToStrArray(List.of("a", "b"))));
    // 86400000 ms is one day after the epoch, so the whole-second result is 86400.
    System.out.println("dateToTimeT(new Date(86400000)): " + Util.dateToTimeT(new Date(86400000L)));
    System.out.println("tName(\"[[Ljava.lang.String;\"): " + Dumper.tName("[[Ljava.lang.String;", null));

    Dumper.Dump(new Point());
  }
}
