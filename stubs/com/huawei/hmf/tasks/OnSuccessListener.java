// Stand-in for HMS Tasks' OnSuccessListener (com.huawei.hmf.tasks, served by no registry here).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
