// Stand-in for the character diff helpers of the HTextView effect base (app.htext.core): which old characters
// stay in the new text, and where a staying character is drawn while it moves.
package app.htext.core;

import java.util.ArrayList;
import java.util.List;

public final class ObservableHandler {

    private ObservableHandler() {
    }

    /**
     * Pairs each old character with the first not yet paired equal character of the new text.
     */
    public static List<CharTransition> diff(CharSequence oldText, CharSequence newText) {
        List<CharTransition> transitions = new ArrayList<>();
        boolean[] taken = new boolean[newText.length()];
        for (int i = 0; i < oldText.length(); i++) {
            for (int j = 0; j < newText.length(); j++) {
                if (!taken[j] && oldText.charAt(i) == newText.charAt(j)) {
                    taken[j] = true;
                    transitions.add(new CharTransition(i, j));
                    break;
                }
            }
        }
        return transitions;
    }

    /**
     * The new index of the old character at index, or -1 when it does not stay.
     */
    public static int findMoveTarget(int index, List<CharTransition> transitions) {
        for (CharTransition transition : transitions) {
            if (transition.fromIndex == index) {
                return transition.moveIndex;
            }
        }
        return -1;
    }

    /**
     * Whether the new character at index is an old one that moved there.
     */
    public static boolean isMoveTarget(int index, List<CharTransition> transitions) {
        for (CharTransition transition : transitions) {
            if (transition.moveIndex == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * The left edge of a moving character at progress (0..1) between its old and its new place.
     */
    public static float movingX(int fromIndex, int moveIndex, float progress, float startX, float oldStartX,
                                List<Float> gaps, List<Float> oldGaps) {
        float from = oldStartX;
        for (int i = 0; i < fromIndex; i++) {
            from += oldGaps.get(i);
        }
        float to = startX;
        for (int i = 0; i < moveIndex; i++) {
            to += gaps.get(i);
        }
        return from + (to - from) * progress;
    }
}
