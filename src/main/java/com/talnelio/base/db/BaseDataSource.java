/*
 * Declares the single operation every data source here shares: removing all stored users.
 */
package com.talnelio.base.db;

public interface BaseDataSource {
    void deleteAllUsers();
}
