/*
 * withDuration returns a ChainableItem, so further setting calls can follow on it.
 */
package app.view.chain;

/**
 * A view item whose animation settings are given one after another.
 */
public interface ChainableItem {

    ChainableItem withDuration(long duration);
}
