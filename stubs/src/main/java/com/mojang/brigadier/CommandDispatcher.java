// Stand-in for brigadier's CommandDispatcher: holds the command tree, parses an input line through it and runs the command it reaches.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /**
     * Runs just the command where parsing stops; unlike brigadier, it has no redirects, forks,
     * result consumers or ParseResults.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parsed<S> parsed = parse(root, new StringReader(input), source, new LinkedHashMap<>());
        StringReader reader = parsed.reader;
        if (reader.canRead()) {
            if (parsed.errors.size() == 1) {
                throw parsed.errors.get(0);
            }
            throw CommandSyntaxException.at(parsed.node == root
                    ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command", reader);
        }
        Command<S> command = parsed.node.getCommand();
        if (command == null) {
            throw CommandSyntaxException.at("Unknown or incomplete command, see below for error", reader);
        }
        return command.run(new CommandContext<>(source, input, parsed.arguments));
    }

    // Walks down from node, which has been read up to the reader's cursor; keeps the deepest reading.
    private Parsed<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        List<CommandSyntaxException> errors = new ArrayList<>();
        if (!reader.canRead()) {
            return new Parsed<>(node, reader, arguments, errors);
        }
        int start = reader.getCursor();
        if (node != root) {
            if (reader.peek() != ' ') {
                errors.add(separatorError(reader));
                return new Parsed<>(node, reader, arguments, errors);
            }
            start++;
        }
        Parsed<S> best = null;
        for (CommandNode<S> child : relevantChildren(node, reader.getString(), start)) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader childReader = new StringReader(reader.getString());
            childReader.setCursor(start);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(childReader, childArguments);
                if (childReader.canRead() && childReader.peek() != ' ') {
                    throw separatorError(childReader);
                }
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            Parsed<S> result = parse(child, childReader, source, childArguments);
            // Keeps the first reading unless a later one consumes all input; brigadier also
            // prefers readings without errors.
            if (best == null || best.reader.canRead() && !result.reader.canRead()) {
                best = result;
            }
        }
        return best != null ? best : new Parsed<>(node, reader, arguments, errors);
    }

    private static CommandSyntaxException separatorError(StringReader reader) {
        return CommandSyntaxException.at("Expected whitespace to end one argument, but found trailing data", reader);
    }

    // A literal matching the next word is the only candidate; otherwise every argument child is.
    private Collection<CommandNode<S>> relevantChildren(CommandNode<S> node, String input, int start) {
        int end = input.indexOf(' ', start);
        CommandNode<S> literal = node.getChild(input.substring(start, end < 0 ? input.length() : end));
        if (literal instanceof LiteralCommandNode) {
            return List.of(literal);
        }
        List<CommandNode<S>> result = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof LiteralCommandNode)) {
                result.add(child);
            }
        }
        return result;
    }

    private static final class Parsed<S> {
        final CommandNode<S> node;
        final StringReader reader;
        final Map<String, Object> arguments;
        final List<CommandSyntaxException> errors;

        Parsed(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, List<CommandSyntaxException> errors) {
            this.node = node;
            this.reader = reader;
            this.arguments = arguments;
            this.errors = errors;
        }
    }
}
