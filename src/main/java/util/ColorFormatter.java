package util;

/** Builds a CSS colour from a prefix and a hex string: withPrefix("#", "ff") is "#ff". */
public final class ColorFormatter {
    private ColorFormatter() {
    }

    public static String withPrefix(String prefix, String hex) {
        return prefix + hex;
    }
}
