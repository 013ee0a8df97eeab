/*
 * Prints an outline of an object's class to standard output: a package line, a class header with
 * its superclass, field declarations and the results of parameterless getters. isPrimitiveType
 * decides which field and return types get their live values printed. tName turns reflection type
 * names, including array descriptors such as "[I" or "[Ljava.lang.String;", into simple
 * source-style names. Dump first runs every field, return and parameter type through tName to fill
 * a table of qualified-to-simple names, then prints fields and getters in declaration-array order.
 */
package com.midadex.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

public class Dumper {

        private static int indent = 0;

        /**
         * Utility method to determine if this type is a built-in or a
         * java.* type, in which case its current value is printed.
         *
         * @param type the type name
         */

        public static boolean isPrimitiveType(String type) {

            // Array names begin with '[' and always return false; an empty string throws
            // StringIndexOutOfBoundsException here. For example, "int" has no dot and
            // "java.lang.String" starts with "java.", so both return true, while
            // "com.midadex.util.Util" returns false.
            if (type.charAt(0) != '[') {
                // check for built-ins
                if (type.lastIndexOf(".") == -1) {
                    return true;
                }
                if (type.startsWith("java.")) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Translates the type from the internal format to the
         * Java format, recording qualified names in the imports table.
         *
         * @param tName the internal type name
         * @param imports table of qualified to simple names, may be null
         */

        public static String tName(String tName, Hashtable imports) {

            if (tName.charAt(0) != '[') {
                // check for built-ins
                int index = tName.lastIndexOf(".");
                // Undotted names are primitives or default-package classes and are returned
                // unchanged, with nothing recorded.
                if (index == -1) {
                    return tName;
                }

                String simpleName = tName.substring(index + 1);
                if (imports != null) {
                    // A repeated name just overwrites its own entry, so each qualified name
                    // appears once in the table.
                    imports.put(tName, simpleName);
                }
                return simpleName;
            }

            String ret;
            String arrEnd = "[]";

            // must be an array
            if (tName.charAt(1) == '[') {
                ret = tName(tName.substring(1), imports);
            } else {
                switch (tName.charAt(1)) {
                    case 'B':
                        ret = "byte";
                        break;
                    case 'S':
                        ret = "short";
                        break;
                    case 'I':
                        ret = "int";
                        break;
                    case 'J':
                        ret = "long";
                        break;
                    case 'F':
                        ret = "float";
                        break;
                    case 'D':
                        ret = "double";
                        break;
                    case 'Z':
                        ret = "boolean";
                        break;
                    case 'C':
                        ret = "char";
                        break;
                    case 'L':
                        // The first 'L' is at index 1, so this takes the text up to ';'.
                        // "[Ljava.lang.String;" yields "java.lang.String", then "String", and the
                        // method returns "String[]".
                        ret = tName(tName.substring(tName.indexOf("L") + 1,
                                        tName.indexOf(";")),
                                imports);
                        break;
                    case 'V':
                        ret = "void";
                        break;
                    default:
                        // An unrecognised descriptor letter keeps the whole original name after
                        // the prefix, and "[]" is still appended.
                        ret = "BOGUS:" + tName;
                        break;
                }
            }

            return ret + arrEnd;
        }

        /**
         * Dumps an instantiated object to stdout as a class outline
         * with its field values and accessor results.
         *
         * @param source the object to dump
         */

        public static void Dump(Object source) {

            // get handle to the class
            Class classRef = source.getClass();
            Hashtable imports = new Hashtable();

            String classname = classRef.getName();

            // A class in the default package has no dot, so no package line is printed.
            if (classname.lastIndexOf(".") != -1) {
                String pkg = classname.substring(0, classname.lastIndexOf("."));
                System.out.println("package " + pkg + ";\n\r");
            }

            // get the Declared Fields and new up imports
            Field[] flds = classRef.getDeclaredFields();
            for (int i = 0; i < flds.length; i++) {
                tName(flds[i].getType().getName(), imports);
            }

            // get the Declared Methods and new up imports
            Method[] mtds = classRef.getDeclaredMethods();
            for (int i = 0; i < mtds.length; i++) {
                tName(mtds[i].getReturnType().getName(), imports);
                Class[] parms = mtds[i].getParameterTypes();
                if (parms.length > 0) {
                    for (int l = 0; l < parms.length; l++) {
                        tName(parms[l].getName(), imports);
                    }
                }
            }

            // The class's own name is dropped from the table when it appears among its own field
            // or method types.
            imports.remove(classRef.getName());

            // get the Modifiers
            int modifier = classRef.getModifiers();

            System.out.print(Modifier.toString(modifier));
            System.out.print(" class ");
            // A null table keeps this call from recording anything.
            System.out.print(tName(classRef.getName(), null));
            Class sprClass = classRef.getSuperclass();

            // getSuperclass returns null only when the object is a plain java.lang.Object, so no
            // extends clause is printed in that case.
            if (sprClass != null) {
                System.out.print(" extends " + tName(sprClass.getName(), imports));
            }

            System.out.println(" {");

            System.out.println("\n\r    /*\n\r     * Field Definitions.\n\r     */");
            // Now the declared fields and accessor methods
            for (int i = 0; i < flds.length; i++) {
                Class type = flds[i].getType();
                int fMods = flds[i].getModifiers();
                if (isPrimitiveType(type.getName())) {
                    try {
                        // getField finds public fields only. A declared non-public field throws
                        // NoSuchFieldException, and because the catch is empty that field prints
                        // no line at all.
                        Field fld2 = classRef.getField(flds[i].getName());
                        Object value = fld2.get(source);
                        System.out.println("    " +
                                Modifier.toString(fMods) +
                                " " + flds[i].getType().getName() +
                                " " + flds[i].getName()
                                + " = " + value + ";");
                    } catch (NoSuchFieldException e) {
                    } catch (IllegalAccessException e) {
                    }
                } else {
                    // getName gives the qualified or descriptor form here, not the simple name
                    // from tName.
                    System.out.println("    " + Modifier.toString(fMods) +
                            " " + flds[i].getType().getName() +
                            " " + flds[i].getName() + ";");
                }
            }

            System.out.println("\n\r    /*\n\r     * Accessors.\n\r     */");
            for (int i = 0; i < mtds.length; i++) {
                int mMods = mtds[i].getModifiers();
                Class[] parms = mtds[i].getParameterTypes();
                // Only methods named get* or is* that take no arguments count as accessors.
                if ((mtds[i].getName().startsWith("get") ||
                        mtds[i].getName().startsWith("is")) &&
                        parms.length == 0) {
                    // "void" has no dot, so a void getter also passes this check and prints "=>
                    // null".
                    if (isPrimitiveType(mtds[i].getReturnType().getName())) {
                        try {
                            // getMethod finds only public methods, so non-public getters are
                            // silently left out. invoke runs the getter on the source object, so
                            // any side effects it has happen during the dump.
                            Method meth = classRef.getMethod(mtds[i].getName(),
                                    parms);
                            Object value = meth.invoke(source, new Object[]{});
                            System.out.println("    " + Modifier.toString(mMods) +
                                    " " + mtds[i].getReturnType().getName() +
                                    " " + mtds[i].getName() + "() => " +
                                    value + ";");
                        } catch (NoSuchMethodException e) {
                        } catch (IllegalAccessException e) {
                        } catch (InvocationTargetException e) {
                        }
                    }
                }
            }
            System.out.println("}");

        }
    }
