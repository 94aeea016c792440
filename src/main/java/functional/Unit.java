/*
 * Stateless type with a shared INSTANCE whose text is always kotlin.Unit.
 */
package functional;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    public final String toString() {
        return "kotlin.Unit";
    }
}
