/*
 * Single callback that is handed the OperationType of each reported operation.
 */
package unnamed;

import com.mm.michat.call.entity.OperationType;

public interface OperationListener {
    void onOperation(OperationType operationType);
}
