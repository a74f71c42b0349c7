// Part of the plain stand-in for the MSA OAID SDK: the device's ids as the SDK hands them over.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
