/*
 * Registers a component under the fixed key "rmda" through KeyedComponent's constructor.
 */
package unnamed;

public class RmdaComponent extends KeyedComponent {

    public static final String KEY = "rmda";

    public RmdaComponent() {
        super(KEY);
    }

}
