// Stand-in for the DBFlow database library (com.raizlabs.android.dbflow), which no package
// registry here serves: the start of a query.
package com.raizlabs.android.dbflow.sql.language;

/**
 * A query over all columns; from names the model class whose table it reads.
 */
public class Select {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
