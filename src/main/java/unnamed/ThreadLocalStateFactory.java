/*
 * Supplies per-thread state for the StateFactory interface: a stack and a nesting counter, each
 * backed by a ThreadLocal so every thread sees its own copy. Each value is created lazily by
 * initialValue on a thread's first get. reset calls remove, so the next access on that thread
 * starts again with an empty stack or a zero count.
 */
package unnamed;

import java.util.Stack;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class ThreadLocalStateFactory implements StateFactory
{
    @Override
    public StackHolder createStackHolder()
    {
        return new ThreadLocalStack(null);
    }

    @Override
    public Counter createCounter()
    {
        return new NestingCounter(null);
    }

    public static class ThreadLocalStack extends ThreadLocal implements StackHolder
    {
        @Override
        public void reset()
        {
            remove();
        }

        @Override
        public Stack getStack()
        {
            // The cast holds because initialValue is the only source of values here; a get after
            // reset yields a new empty Stack.
            return (Stack) super.get();
        }

        @Override
        public Object initialValue()
        {
            return new Stack();
        }

        private ThreadLocalStack()
        {
        }

        public ThreadLocalStack(DefaultConstructorMarker constructormarker)
        {
            // The marker argument is ignored; this only delegates to the private constructor, and
            // it is how the factory builds instances.
            this();
        }
    }

    public static class NestingCounter extends ThreadLocal implements Counter
    {

        // Per-thread nesting depth.
        public static class CounterValue
        {
            public int count;

            public CounterValue()
            {
                count = 0;
            }
        }

        @Override
        public void decrement()
        {
            NestingCounter.CounterValue value = getValue();
            // Calls must pair with increment; a decrement at zero gives -1, which isActive counts
            // as active.
            value.count--;
        }

        @Override
        public boolean isActive()
        {
            NestingCounter.CounterValue value = getValue();
            // True whenever the count is nonzero; for example, two increments and one decrement
            // leave 1.
            return value.count != 0;
        }

        @Override
        public void increment()
        {
            NestingCounter.CounterValue value = getValue();
            value.count++;
        }

        @Override
        public void reset()
        {
            remove();
        }

        public CounterValue getValue()
        {
            // Returns the thread's mutable holder, so increment and decrement change it in place
            // without calling set.
            return (CounterValue) super.get();
        }

        @Override
        public Object initialValue()
        {
            return new CounterValue();
        }

        private NestingCounter()
        {
        }

        public NestingCounter(DefaultConstructorMarker constructormarker)
        {
            this();
        }
    }

}
