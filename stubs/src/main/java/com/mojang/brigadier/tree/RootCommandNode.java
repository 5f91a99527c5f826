// Plain stand-in for Brigadier's class com.mojang.brigadier.tree.RootCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super("", s -> true, null); }

    @Override public void parse(StringReader reader, CommandContext<S> context) {}
}
