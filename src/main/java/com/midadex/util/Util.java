package com.midadex.util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

    /**
     * General utilities available to all Java classes.
     *
     */
    public class Util {
        // Largest possible unsigned int value (hex = 0xFF FF FF FF).
        public static final long UNSIGNED_MAX = 4294967295L;

        /**
         * Split a String into string components based on whitespace. If any sort
         * of separator is required, use splitString(string, separator)
         *
         */
        public static String[] splitString(String value) {
            String result[];
            int index = 0;
            // StringTokenizer cannot be rewound, so one pass counts tokens to size the array and a
            // second tokenizer fills it. Blank input gives an empty array.
            StringTokenizer st = new StringTokenizer(value);
            int tokens = 0;
            while (st.hasMoreTokens()) {
                st.nextToken();
                tokens++;
            }

            result = new String[tokens];
            st = new StringTokenizer(value);

            index = 0;
            while (st.hasMoreTokens()) {
                result[index] = st.nextToken();
                index++;
            }

            return result;
        }

        /**
         * Split a String into string components based on supplied delimiters.
         * This method creates a delimited java string array based on the
         * position of the supplied delimiters.
         * <br><br>
         * The delimiters themselves are not preserved as part of the
         * final resulting array.  This is useful if only certain
         * delimiters (such as tabs and spaces) should be used to split
         * the string.
         *
         */
        public static String[] splitString(String value, String separator) {
            String result[];
            int index = 0;
            // Each character of separator is its own delimiter, and runs of delimiters produce no
            // empty tokens: "a,,b" with "," gives {"a", "b"}.
            StringTokenizer st = new StringTokenizer(value, separator);

            //
            // count the tokens using the separator
            //
            int tokens = 0;
            while (st.hasMoreTokens()) {
                st.nextToken();
                tokens++;
            }

            result = new String[tokens];

            //
            // now pull apart the string based on
            // the token separators
            //
            st = new StringTokenizer(value, separator);
            index = 0;
            while (st.hasMoreTokens()) {
                result[index] = st.nextToken();
                index++;
            }

            return result;
        }

        /**
         * writeUInt writes a 4-byte unsigned int value to the stream.
         * <p>
         * The bytes are written in Big Endian order (most significant byte
         * first).
         * <p>
         *
         * @param dout       the data output stream to write to
         * @param uintValue  the value to send
         */
        public static void writeUInt(DataOutputStream dout, long uintValue)
                throws IOException {
            // Reject values that do not fit in an unsigned 32-bit integer.
            if ((uintValue < 0) || (uintValue > UNSIGNED_MAX)) {
                // The accepted range is 0 to 4294967295 inclusive.
                throw new IllegalArgumentException(
                        "Can not convert to unsigned" + uintValue);
            }

            // writeInt sends the highest order byte first.
            dout.writeInt((int) uintValue);
        } // close method writeUInt

        /**
         * listToStrArray is a convenience method for converting
         * a java.util.List of Strings to an array of String objects.
         *
         */
        public static String[] listToStrArray(List list) {
            String[] array = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                // Any element that is not a String throws ClassCastException. Null elements are
                // copied as null.
                array[i] = (String) list.get(i);
            }

            return array;
        }

        /**
         * dateToTimeT converts a java.util.Date object
         * to time_t seconds.
         *
         */
        public static long dateToTimeT(Date date) {
            // Integer division truncates toward zero: 1500 ms gives 1, and -1500 ms gives -1, not
            // -2.
            return date.getTime() / 1000;
        }
    }
