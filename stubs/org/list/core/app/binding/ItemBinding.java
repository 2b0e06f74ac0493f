// Stand-in for the list library's view-holder binding type (org.list.core, OneAdapter's concepts under another
// package name): a holder that binds items of type M; its callers only cast to it.
package org.list.core.app.binding;

public interface ItemBinding<M> {
}
