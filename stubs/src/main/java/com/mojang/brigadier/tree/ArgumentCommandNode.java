// Plain stand-in for Brigadier's class com.mojang.brigadier.tree.ArgumentCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Predicate<S> requirement, Command<S> command) {
        super(name, requirement, command);
        this.type = type;
    }

    @Override public void parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        // Stores the bare value, without the input range Brigadier keeps in a ParsedArgument, and
        // does not record this node.
        context.arguments.put(getName(), type.parse(reader));
    }
}
