/*
 * Holds two public static final string constants for use across the program.
 */
package bratarex.sudokupuzzlepro.utils;

public class Const {
    public static final String TAG = "sudokupuzzlepro";
    public static final String MIME_TYPE_OPENSUDOKU = "application/x-sudokupuzzlepro";
}
