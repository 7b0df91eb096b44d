/*
 * Immutable name holder whose equality, hash and text form all depend only on the name string.
 */
package model.event;

public final class Encoding {
    public final String name;

    @Override
    public final String toString() {
        return new StringBuilder("Encoding{name=\"").append(name).append("\"}").toString();
    }

    public Encoding(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        return name.equals(((Encoding) o).name);
    }

    @Override
    public final int hashCode() {
        // A name hashing to 97 gives 97 ^ 1000003 = 999970.
        return name.hashCode() ^ 1000003;
    }
}
