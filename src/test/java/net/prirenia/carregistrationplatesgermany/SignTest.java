/*
 * Tests Sign's list shortening of long texts and the HTML styling of a code's letters inside a
 * name.
 */
package net.prirenia.carregistrationplatesgermany;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SignTest {

    private static String letters(int length) {
        return "x".repeat(length);
    }

    @Test
    public void longTextsAreCutForTheListsAtTheirLimits() {
        // At the limits of 59, 42 and 37 characters the texts come back unchanged, and the spaces
        // around the abgeleitet-von text are trimmed.
        Sign shortSign = new Sign(1, "MK", letters(59), letters(42), "Hessen", 8, " " + letters(37) + " ");
        assertEquals(letters(59), shortSign.getShortName());
        assertEquals(letters(42), shortSign.getShortNameAdd());
        assertEquals(letters(37), shortSign.getShortStyledAbgeleitetVon(1));

        Sign longSign = new Sign(2, "MK", letters(60), letters(43), "Hessen", 8, letters(38));
        // One character over a limit cuts the text to two less than its length and adds an
        // ellipsis: 60 becomes 57 plus "…".
        assertEquals(letters(57) + "\u2026", longSign.getShortName());
        assertEquals(letters(40) + "\u2026", longSign.getShortNameAdd());
        assertEquals(letters(35) + "\u2026", longSign.getShortStyledAbgeleitetVon(1));
    }

    @Test
    public void onlyTheCodesLettersAreStyledCaseSensitively() {
        // Only the uppercase M and K are styled; the lowercase k of "kreis" is left as is.
        assertEquals("<font color=\"#a2dc16\"><b>M</b></font>ain-<font color=\"#a2dc16\"><b>K</b></font>inzig-kreis",
                Sign.makeUpperCaseCharBoldAndColoredHtmlViaTagB("Main-Kinzig-kreis", "MK", 0));
    }
}
