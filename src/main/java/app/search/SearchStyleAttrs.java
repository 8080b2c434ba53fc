/*
 * Exposes one public static array of nine int values and has no other members or behaviour.
 */
package app.search;

public final class SearchStyleAttrs {
    public static final int[] attributes = new int[]{
            16842904,
            16842906,
            16843088,
            2130969280,
            2130969281,
            2130969282,
            2130969285,
            2130969286,
            2130969288};

}
