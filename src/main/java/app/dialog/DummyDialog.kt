/*
 * An empty concrete BaseDialog, registered in DialogType as DUMMY_DIALOG with id 98.
 */
package app.dialog

import app.dialog.base.BaseDialog
import hu.ng.koponyeg.activity._framweork.BaseActivity

class DummyDialog : BaseDialog<BaseActivity>() {
}
