/*
 * Pairs two case-handling modes with a boolean flag: true for SENSITIVE, false for INSENSITIVE.
 */
package app.realm.proxy;

public enum CaseSensitivity {
    SENSITIVE(true),
    INSENSITIVE(false);
    private final boolean value;

    private CaseSensitivity(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return this.value;
    }
}
