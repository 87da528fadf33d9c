// Stand-in for Minecraft's MutableComponent: literal or translatable text with appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public String getKey() { return key; }

    public Object[] getArgs() { return args; }

    @Override public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : translate());
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    private String translate() {
        String pattern = Language.m_128107_().m_118919_(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) { out.append(c); continue; }
            int end = pattern.indexOf('s', i);
            String spec = end < 0 ? "" : pattern.substring(i + 1, end);
            if (pattern.charAt(i + 1) == '%') { out.append('%'); i++; }
            else if (spec.isEmpty() || spec.matches("\\d+\\$")) {
                int index = spec.isEmpty() ? next++ : Integer.parseInt(spec.substring(0, spec.length() - 1)) - 1;
                Object arg = index < args.length ? args[index] : "";
                out.append(arg instanceof Component c2 ? c2.getString() : String.valueOf(arg));
                i = end;
            } else out.append(c);
        }
        return out.toString();
    }

    /**
     * toString gives the plain text in this stub, unlike Minecraft, where it gives a debug form of
     * the contents, siblings and style.
     */
    @Override public String toString() { return getString(); }
}
