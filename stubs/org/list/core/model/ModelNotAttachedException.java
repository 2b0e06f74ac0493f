// Stand-in for the list library's exception (org.list.core, OneAdapter's concepts under another package name)
// for a model that no item module is attached to.
package org.list.core.model;

public class ModelNotAttachedException extends RuntimeException {
}
