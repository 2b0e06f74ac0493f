// Stand-in for the list library's configuration (org.list.core, OneAdapter's concepts under another package
// name); its callers only pass it on.
package org.list.core.app;

public class AppConfig {
}
