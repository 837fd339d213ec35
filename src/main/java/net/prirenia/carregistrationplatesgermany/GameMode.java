package net.prirenia.carregistrationplatesgermany;

/**
 * Quiz modes set by the main menu's two play buttons.
 */
public enum GameMode {
    CLASSIC,
    YESNO
}
