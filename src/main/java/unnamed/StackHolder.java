package unnamed;

import java.util.Stack;

/** A stack kept for the calling thread. */
public interface StackHolder {
    Stack getStack();

    void reset();
}
