// Stand-in for the MIIT OAID SDK's IdSupplier: the device identifiers it hands out.
package com.bun.supplier;

public interface IdSupplier {

    String getOAID();

    String getAAID();
}
