// Stand-in for an R8 outline class (string concatenation) that the shrinker wrote into Room's package: no library has it.
package androidx.room.util;

public final class TableInfo$Column$$ExternalSyntheticOutline0 {
    private TableInfo$Column$$ExternalSyntheticOutline0() {
    }

    /** Joins the two strings, e.g. m("a.", "b") gives "a.b". */
    public static String m(String first, String second) {
        return first + second;
    }
}
