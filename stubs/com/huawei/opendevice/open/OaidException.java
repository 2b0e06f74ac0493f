// Stand-in for the OpenDevice OAID error (com.huawei.opendevice.open, served by no registry here): the OAID could not
// be read.
package com.huawei.opendevice.open;

public class OaidException extends Exception {
    public OaidException(String message) {
        super(message);
    }
}
