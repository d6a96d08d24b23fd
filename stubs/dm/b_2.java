/* Stand-in for an SDK object wrapper: b_2.a(Object) wraps a value, b_2.a(a_2) gives it back. */
package dm;

public final class b_2 implements a_2 {

    private final Object value;

    private b_2(Object value) {
        this.value = value;
    }

    /** Wraps the value (null included). */
    public static a_2 a(Object value) {
        return new b_2(value);
    }

    /** Gives back the wrapped value; null for a null wrapper. The wrapper must come from a(Object). */
    public static Object a(a_2 wrapper) {
        if (wrapper == null) {
            return null;
        }
        return ((b_2) wrapper).value;
    }
}
