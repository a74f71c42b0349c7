package obrevio.base;

public class Strings {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
