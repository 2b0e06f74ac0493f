// Stand-in for OneAdapter's Diffable (com.idanatz.oneadapter, served by no registry here): what OneAdapter.setItems
// compares to tell the same item (identifier) and an unchanged item (content) between two lists.
package com.idanatz.oneadapter.external.interfaces;

public interface Diffable {
    long getUniqueIdentifier();

    boolean areContentTheSame(Object other);
}
