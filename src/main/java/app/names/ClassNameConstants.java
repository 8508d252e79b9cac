/*
 * One shared name constant for java.lang.Class, built at class load.
 */
package app.names;

import qj.c_2;

public abstract class ClassNameConstants {
    public static final c_2 JAVA_LANG_CLASS = new c_2("java.lang.Class");
}
