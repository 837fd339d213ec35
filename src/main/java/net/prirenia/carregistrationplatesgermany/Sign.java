/*
 * Holds one registration plate entry read from the City table and formats its texts for display.
 * The constructor normalises its input: an empty additional name becomes null, Bundesland id 6
 * sets the nationwide flag, and the derivation text is trimmed. The getShort methods cut long
 * texts and add an ellipsis. The static HTML helper colours and bolds every derivation character
 * that also appears in the code.
 */
package net.prirenia.carregistrationplatesgermany;

public class Sign {

    private int id;
    private String code;
    private String name;
    private String nameAdd;
    private String bundeslandName;
    private boolean isThisBundesweit = false; // true for bundesland id 6
    private String abgeleitetVon;


    public Sign(int id, String code, String name, String nameAdd, String bundeslandName, int bundeslandId, String abgeleitetVon){
        this.id = id;
        this.code = code;
        this.name = name;
        if(nameAdd==null || nameAdd.equals(""))  { this.nameAdd = null; }  // empty additional name is stored as null
        else {this.nameAdd = nameAdd; }
        this.bundeslandName = bundeslandName;
        if(bundeslandId==6)  { this.isThisBundesweit = true; }
        // abgeleitetVon must not be null here, since it is trimmed unconditionally.
        this.abgeleitetVon = abgeleitetVon.trim();
    }

    /////////////////////////////////////////
    //////////////  getters  ////////////////
    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        String returndName = null;
        // Names under 60 characters are kept. A 60-character name becomes its first 57 characters
        // plus an ellipsis, 58 characters in all.
        if (this.name.length() < 60) {
            returndName = this.name;
        } else { // 57 + 1(…)
            returndName = this.name.substring(0, 57) + "\u2026";
        }
        return returndName;
    }


    public String getNameAdd() {
        return  nameAdd;
    }


    public String getShortNameAdd() {
        String shortName = nameAdd;
        // Only texts of 43 or more characters are cut, to 40 plus an ellipsis. Texts of 41 or 42
        // characters are returned whole, and null stays null.
        if(   (this.nameAdd != null) && (this.nameAdd.length() >= 43)   ) { // 40 + 1(…)
            shortName = this.nameAdd.substring(0, 40) + "\u2026";
        }
        return shortName;
    }

    public String getBundeslandName() { return this.bundeslandName; }

    public boolean isThisBundesweit() { return this.isThisBundesweit; }

    public String getAbgeleitetVon() { return this.abgeleitetVon; }

    public String getShortStyledAbgeleitetVon(int signCodeStyle) {
        String styledAbgeleitetVon;

        // Shortening happens before styling, so the length cut counts plain characters rather than
        // HTML.
        if (this.abgeleitetVon.length() < 38) {
            styledAbgeleitetVon = makeUpperCaseCharBoldAndColoredHtmlViaTagB(this.abgeleitetVon, this.code, signCodeStyle);
        } else { // 35 + 1(…)
            styledAbgeleitetVon = makeUpperCaseCharBoldAndColoredHtmlViaTagB(this.abgeleitetVon.substring(0, 35) + "\u2026", this.code, signCodeStyle);
        }
        return styledAbgeleitetVon;
    }


    // wraps every char that occurs in code in bold, colored html
    public static String makeUpperCaseCharBoldAndColoredHtmlViaTagB(String abgeleitetVon, String code, int signCodeStyle) {
        String styledText = "";


        // signCodeStyle must be 0 or 1, because it indexes this two-entry array.
        String[] colors = {"a2dc16", "003399"};  // selected by signCodeStyle


        String tmpCurrentPrefix = "<font color=\"#" + colors[signCodeStyle] + "\"><b>";
        String tmpCurrentPostfix = "</b></font>";



        for (int i = 0; i < abgeleitetVon.length(); i++) {
            // The match is case-sensitive. Example: code "HH" with "Hansestadt Hamburg" wraps both
            // capital H's and leaves the lowercase letters plain.
            if (code.indexOf(abgeleitetVon.charAt(i)) != -1) {
                styledText += tmpCurrentPrefix + abgeleitetVon.charAt(i) + tmpCurrentPostfix;
            } else {
                styledText += abgeleitetVon.charAt(i);
            }
        }

        return styledText;
    }


}
