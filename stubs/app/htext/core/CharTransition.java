// Stand-in for the character diff entry of the HTextView effect base (app.htext.core): the old character at
// fromIndex reappears in the new text at moveIndex.
package app.htext.core;

public class CharTransition {

    public final int fromIndex;
    public final int moveIndex;

    public CharTransition(int fromIndex, int moveIndex) {
        this.fromIndex = fromIndex;
        this.moveIndex = moveIndex;
    }
}
