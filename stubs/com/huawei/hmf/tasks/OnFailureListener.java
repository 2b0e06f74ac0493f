// Stand-in for HMS Tasks' OnFailureListener (com.huawei.hmf.tasks, served by no registry here).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
