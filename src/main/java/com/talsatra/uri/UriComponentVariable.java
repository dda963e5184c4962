/*
 * Parses the text inside one brace expression into its variables and expands them under the
 * expression's operator. The constructor splits the raw text on commas into ComponentVar specs.
 * reversibleValue expands each var in turn, taking prefix, separator, naming and encoding from the
 * UriOperator, and records the running length after each var as its bound. resolvedValue returns
 * only the string, and toString rebuilds the braced expression.
 */
package com.talsatra.uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A brace expression of a uri template: an operator and one or more variables, each optionally
 * exploded ("name*") or cut to a prefix ("name:3").
 */
class UriComponentVariable implements UriComponent {

    /**
     * One variable of an expression.
     */
    static class ComponentVar {
        final String name;

        final boolean explode;

        /**
         * 0 when the whole value is used.
         */
        final int maxLength;

        ComponentVar(String spec) {
            // The explode star is stripped before the colon is looked for, so "q:3*" parses as
            // name q, prefix 3, exploded; a non-numeric prefix such as "q:x" throws
            // UriParseException.
            String name = spec.trim();
            int maxLength = 0;
            boolean explode = name.endsWith("*");
            if (explode) {
                name = name.substring(0, name.length() - 1);
            }
            int colon = name.indexOf(':');
            if (colon > -1) {
                try {
                    maxLength = Integer.parseInt(name.substring(colon + 1));
                } catch (NumberFormatException e) {
                    throw new UriParseException("Invalid prefix length in variable " + spec);
                }
                name = name.substring(0, colon);
            }
            this.name = name;
            this.explode = explode;
            this.maxLength = maxLength;
        }
    }

    private final UriOperator operator;

    private final String raw;

    final ComponentVar[] vars;

    UriComponentVariable(UriOperator operator, String raw) {
        this.operator = operator;
        this.raw = raw;
        // One var per comma-separated spec, so "x,y*" yields two vars and a bounds array of length
        // 2.
        String[] specs = raw.split(",");
        vars = new ComponentVar[specs.length];
        for (int i = 0; i < specs.length; i++) {
            vars[i] = new ComponentVar(specs[i]);
        }
    }

    @Override
    public UriOperator operator() {
        return operator;
    }

    @Override
    public String rawValue() {
        return raw;
    }

    @Override
    public String resolvedValue(Map<String, Object> values) {
        return reversibleValue(values).getUri();
    }

    /**
     * Defined variables are joined by the operator's separator after its prefix; an undefined one
     * (null, empty list or empty map) adds nothing, and its bound equals the previous one.
     */
    @Override
    public ReversibleUri reversibleValue(Map<String, Object> values) {
        StringBuilder buff = new StringBuilder();
        int[] bounds = new int[vars.length];
        boolean first = true;
        for (int i = 0; i < vars.length; i++) {
            // A null values map leaves every var undefined, giving an empty string with all bounds
            // 0.
            String piece = expand(vars[i], values == null ? null : values.get(vars[i].name));
            if (piece != null) {
                // Example with QUERY and x=1, y=null, z=2: "?x=1" (bound 4), nothing for y (bound
                // 4), then "&z=2" (bound 8), giving bounds {4, 4, 8}.
                buff.append(first ? operator.getPrefix() : operator.getSeparator()).append(piece);
                first = false;
            }
            bounds[i] = buff.length();
        }
        return new ReversibleUriImpl(buff.toString(), bounds);
    }

    private String expand(ComponentVar var, Object value) {
        if (value == null) {
            return null;
        }
        // Arrays are wrapped as lists so they take the collection path below.
        if (value instanceof Object[]) {
            value = Arrays.asList((Object[]) value);
        }
        if (value instanceof Collection) {
            Collection<?> items = (Collection<?>) value;
            if (items.isEmpty()) {
                return null;
            }
            List<String> pieces = new ArrayList<String>(items.size());
            for (Object item : items) {
                String encoded = operator.encode(String.valueOf(item));
                // A named operator repeats the name on each item only when exploded: list
                // ["a","b"] under QUERY gives "list=a&list=b" for "list*" and "list=a,b" for
                // "list".
                pieces.add(var.explode && operator.isNamed() ? var.name + "=" + encoded : encoded);
            }
            String joined = UriUtils.join(var.explode ? operator.getSeparator() : operator.getListSeparator(),
                    pieces.toArray(new String[0]));
            return !var.explode && operator.isNamed() ? var.name + "=" + joined : joined;
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.isEmpty()) {
                return null;
            }
            List<String> pieces = new ArrayList<String>(map.size());
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String key = operator.encode(String.valueOf(e.getKey()));
                String val = operator.encode(String.valueOf(e.getValue()));
                // Exploded map entries become key=val joined by the separator, with no variable
                // name; unexploded ones alternate keys and values with commas, so under QUERY
                // {k=v} gives "k=v" as "ctx*" and "ctx=k,v" as "ctx".
                pieces.add(var.explode ? key + "=" + val : key + operator.getListSeparator() + val);
            }
            String joined = UriUtils.join(var.explode ? operator.getSeparator() : operator.getListSeparator(),
                    pieces.toArray(new String[0]));
            return !var.explode && operator.isNamed() ? var.name + "=" + joined : joined;
        }
        String s = String.valueOf(value);
        // The prefix counts code points, so a surrogate pair is never split; "abcdef" with ":3"
        // becomes "abc". Lists and maps are never cut.
        if (var.maxLength > 0 && s.codePointCount(0, s.length()) > var.maxLength) {
            s = s.substring(0, s.offsetByCodePoints(0, var.maxLength));
        }
        if (operator.isNamed()) {
            // An empty string is still defined: under QUERY it gives "x=", under PATH_PARAMETER
            // just "x".
            return s.isEmpty() ? var.name + operator.getIfEmpty() : var.name + "=" + operator.encode(s);
        }
        return operator.encode(s);
    }

    @Override
    public String toString() {
        // Operators with no opcode character, such as EXPANDED, print without one.
        return "{" + (operator.getOpCode() == '\0' ? "" : String.valueOf(operator.getOpCode())) + raw + "}";
    }
}
