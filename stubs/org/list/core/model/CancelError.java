// Stand-in for the list library's error (org.list.core, OneAdapter's concepts under another package name) that
// stops a list task which was cancelled.
package org.list.core.model;

public class CancelError extends RuntimeException {
}
