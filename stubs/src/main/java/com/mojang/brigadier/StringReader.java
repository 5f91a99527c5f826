// Plain stand-in for Brigadier's class com.mojang.brigadier.StringReader.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    public final String string;
    /**
     * Public here; Brigadier keeps the cursor private behind getCursor and setCursor, and its
     * constructor takes only the string.
     */
    public int cursor;

    public StringReader(String string, int cursor) {
        this.string = string;
        this.cursor = cursor;
    }

    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }

    // Reads up to the next space.
    public String readWord() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    // Reads a number ("int" or "float" naming the kind in errors).
    public Number readNumber(boolean integer) throws CommandSyntaxException {
        String kind = integer ? "integer" : "float";
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '-' || peek() == '.')) cursor++;
        String s = string.substring(start, cursor);
        if (s.isEmpty()) throw error("Expected " + kind);
        try {
            return integer ? (Number) Integer.parseInt(s) : (Number) Float.parseFloat(s);
        } catch (NumberFormatException e) {
            cursor = start;
            throw error("Invalid " + kind + " '" + s + "'");
        }
    }

    public CommandSyntaxException error(String message) { return new CommandSyntaxException(message, string, cursor); }
}
