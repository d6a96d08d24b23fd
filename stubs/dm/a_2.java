/* Stand-in for an SDK object-wrapper interface: a value wrapped by b_2.a(Object). */
package dm;

public interface a_2 {
}
