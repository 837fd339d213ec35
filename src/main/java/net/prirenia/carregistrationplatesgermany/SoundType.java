/*
 * Sound kinds handed to Game.playButtonSound; the screens shown pass CLICK.
 */
package net.prirenia.carregistrationplatesgermany;

enum SoundType {
    CLICK,
    RIGHT,
    WRONG
}
