// Stand-in for the MIIT OAID SDK's identifier callback.
package com.bun.supplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
