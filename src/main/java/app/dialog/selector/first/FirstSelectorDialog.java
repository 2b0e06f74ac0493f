/*
 * Empty abstract subtype of BaseSelectorDialog, adding no members.
 */
package app.dialog.selector.first;

import hu.ng.koponyeg.dialog.selector._base.BaseSelectorDialog;

public abstract class FirstSelectorDialog extends BaseSelectorDialog {}
