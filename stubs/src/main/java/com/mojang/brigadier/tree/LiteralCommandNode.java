// Plain stand-in for Brigadier's class com.mojang.brigadier.tree.LiteralCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Predicate<S> requirement, Command<S> command) { super(literal, requirement, command); }

    @Override public void parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.cursor;
        // A match adds nothing to the context here; Brigadier records the matched node in it.
        if (!reader.readWord().equals(getName())) {
            reader.cursor = start;
            throw reader.error("Expected literal " + getName());
        }
    }
}
