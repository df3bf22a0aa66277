// Stand-in for the DBFlow database library (com.raizlabs.android.dbflow), which no package
// registry here serves: the base of the models that FlowManager stores.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * A model that stores itself in its table.
 */
public class BaseModel {

    /**
     * Stores this model, replacing the stored one with the same key.
     */
    public boolean save() {
        return FlowManager.save(this);
    }

    /**
     * Overwrites the stored model with the same key; false, and nothing stored, when there is
     * none.
     */
    public boolean update() {
        return FlowManager.update(this);
    }
}
