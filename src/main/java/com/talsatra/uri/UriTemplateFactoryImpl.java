/*
 * Builds URI templates that either expand a map of values into a URI string or match a URI back
 * into a map of variable values. Expansion tokenizes the template with UriUtils.tokenize and joins
 * each component's resolved value. The reversible form also records boundary offsets for each
 * component, so its match can cut the URI at known positions instead of searching for them. Plain
 * matching uses literal components as anchors and hands the text between them to
 * consumeComponents, then consumeComponent, then decode. Length-limited variables are collected on
 * the side and only fill names that no other variable matched.
 */
package com.talsatra.uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.talsatra.uri.UriComponentVariable.ComponentVar;

/**
 * {@link UriTemplateFactory} implementation.
 *
 */
public class UriTemplateFactoryImpl implements UriTemplateFactory {

    /**
     * Decodes a matched uri value for the given operator and variable into a String, a List or a Map.
     */
    Object decode(String value, UriOperator op, ComponentVar var) {
        Object decoded;
        // Exploded variables may carry several values joined by the operator's separator, so they
        // decode to a list or a map; others go through the list-separator branch below.
        if (var.explode) {
            // A value containing "name=" is a named list in which every item repeats the variable
            // name, rather than a set of key=value pairs.
            boolean isNamedList = value.matches(".*" + var.name + "[=].*");
            // For a named list every "name=" is removed before splitting. With ';' as separator,
            // name "list" and value "list=red;list=green", the pieces are "red" and "green". The
            // limit of 100 caps the pieces at 100, and the last piece keeps any remaining text.
            String[] vals = (isNamedList ? value.replaceAll(var.name + "=", "") : value).split("[" + op.getSeparator() + "]", 100);
            // Pieces are read as key=value pairs when the operator is named or the first piece has
            // '=' after at least one character.
            if (!isNamedList && (op.isNamed() || vals[0].indexOf('=') > 0)) {
                LinkedHashMap<String, String> m = new LinkedHashMap<String, String>();
                String last = null;
                for (String val : vals) {
                    // A piece without '=' counts as part of the previous key's value. An empty
                    // value becomes one separator, and a value made only of separators gains one
                    // more.
                    int eq = val.indexOf('=');
                    if (eq < 0) {
                        String key = UriUtils.decode(last);
                        if ("".equals(m.get(key))) {
                            m.put(key, op.getSeparator());
                        } else if (m.get(key).matches("[" + op.getSeparator() + "]+")) {
                            m.put(key, m.get(key) + op.getSeparator());
                        }
                        continue;
                    }
                    last = val.substring(0, eq);
                    m.put(UriUtils.decode(last), UriUtils.decode(val.substring(eq + 1)));
                }
                // The map is kept for QUERY, for several entries, for unnamed operators, or when
                // the raw key is not a map key (for example, when decoding changed it). Otherwise
                // the single named entry collapses to its value: "x=1" under a named operator
                // gives "1".
                if (UriOperator.QUERY == op || m.size() > 1 || !op.isNamed() || !m.containsKey(last)) {
                    decoded = m;
                } else {
                    decoded = m.values().iterator().next();
                }
            } else {
                ArrayList<String> l = new ArrayList<String>(vals.length);
                for (String val : vals) {
                    l.add(UriUtils.decode(val));
                }
                // A single piece is returned as a plain String, not a one-element list.
                if (l.size() == 1) {
                    decoded = l.iterator().next();
                } else {
                    decoded = l;
                }
            }
        } else {
            // Non-exploded values are split on the list separator, with the same cap of 100
            // pieces.
            String[] values = value.split(op.getListSeparator(), 100);
            if (values.length == 1) {
                String decodeMe = values[0];
                // For named operators a bare name such as "x" means an empty value, and "x=5"
                // keeps only what follows the first '=', which is "5".
                if (op.isNamed()) {
                    if (decodeMe.equals(var.name)) {
                        decodeMe = "";
                    } else {
                        decodeMe = decodeMe.substring(decodeMe.indexOf('=') + 1);
                    }
                }
                // Do not strip '/' if this is a reserved var.
                if (decodeMe.endsWith("/") && op != UriOperator.RESERVED) {
                    decodeMe = decodeMe.substring(0, decodeMe.length() - 1);
                }
                decoded = UriUtils.decode(decodeMe);
            } else {
                ArrayList<String> l = new ArrayList<String>(values.length);
                // Only the first item of a named list carries the "name=" prefix. With ',' as list
                // separator, "x=1,2" splits to "x=1" and "2" and decodes to ["1", "2"]. A value
                // that does not start with the name is rejected.
                if (op.isNamed()) {
                    if (!value.startsWith(var.name)) {
                        throw new UriParseException("Value " + value + " expected to start with " + var.name);
                    }
                    String val = values[0];
                    values[0] = val.substring(val.indexOf('=') + 1);
                }
                for (String val : values) {
                    // Each list item loses one trailing '/' unless the operator is RESERVED, as in
                    // the single-value case.
                    if (val.endsWith("/") && op != UriOperator.RESERVED) {
                        val = val.substring(0, val.length() - 1);
                    }
                    l.add(UriUtils.decode(val));
                }
                decoded = l;
            }
        }
        return decoded;
    }

    /**
     * Expands the template and also records, for each component, absolute offsets into the result.
     * ReversibleUriTemplateImpl.match later uses these offsets to slice the URI.
     */
    ReversibleUri expandReversibly(String template, Map<String, Object> values) {
        StringBuilder buff = new StringBuilder();
        UriComponent[] comps = UriUtils.tokenize(template);
        int[][] bounds = new int[comps.length][];
        int boundsLength = 0;
        for (int i = 0; i < comps.length; i++) {
            // Each component returns its own text plus bounds measured from its own start.
            ReversibleUriImpl result = (ReversibleUriImpl) comps[i].reversibleValue(values);
            bounds[i] = result.getBounds();
            int length = result.getBounds().length;
            // Bounds are shifted in place by the text already written. If the first component
            // yields 8 characters, the second's bounds [0, 3] become [8, 11].
            for (int j = 0; j < length; j++) {
                bounds[i][j] += buff.length();
            }
            buff.append(result.getUri());
            boundsLength += result.getBounds().length;
        }
        // All bounds are flattened into one array in component order, which is the order match
        // reads them back.
        int[] bounds1d = new int[boundsLength];
        int index = 0;
        for (int[] b : bounds) {
            System.arraycopy(b, 0, bounds1d, index, b.length);
            index += b.length;
        }
        return new ReversibleUriImpl(buff.toString(), bounds1d);
    }

    @Override
    public UriTemplate build(String uriTemplate) {
        return new UriTemplateImpl(uriTemplate);
    }

    @Override
    public ReversibleUriTemplate buildReversible(String uriTemplate) {
        return new ReversibleUriTemplateImpl(uriTemplate);
    }

    /**
     * Non-reversible template. It re-tokenizes its template string on each expand and match call,
     * and it holds no other state.
     */
    class UriTemplateImpl implements UriTemplate {

        private final String template;

        public UriTemplateImpl(String template) {
            super();
            this.template = template;
        }

        @Override
        public String getTemplate() {
            return template;
        }

        @Override
        public String expand(Map<String, Object> values) {
            return expand(template, values);
        }

        @Override
        public String expand(final String k1, final Object v1) {
            // The single-pair form needs no duplicate check, so it wraps the pair in an immutable
            // singleton map.
            return expand(Collections.singletonMap(k1, v1));
        }

        @Override
        public String expand(final String k1, final Object v1, final String k2, final Object v2) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            put(k1, v1, map);
            put(k2, v2, map);
            return expand(map);
        }

        @Override
        public String expand(final String k1, final Object v1, final String k2, final Object v2, final String k3, final Object v3) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            put(k1, v1, map);
            put(k2, v2, map);
            put(k3, v3, map);
            return expand(map);
        }

        /**
         * With no values the raw template is returned as is, without tokenizing or resolving any
         * expression.
         */
        @Override
        public String expand() {
            return template;
        }

        /**
         * Rejects a repeated key with IllegalArgumentException. Without this check, a later pair
         * in the multi-argument expand forms would silently overwrite an earlier one.
         */
        private void put(final String key, final Object value, final Map<String, Object> map) {
            if (map.containsKey(key)) {
                throw new IllegalArgumentException("Duplicate \"" + key + "\" with value " + value);
            } else {
                map.put(key, value);
            }
        }

        @Override
        public Map<String, Object> match(String uri) throws UriParseException {
            LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
            // The LinkedHashSet keeps token order but keeps only one of any components that are
            // equal by their equals method.
            LinkedHashSet<UriComponent> components = new LinkedHashSet<UriComponent>();
            for (UriComponent comp : UriUtils.tokenize(template)) {
                components.add(comp);
            }
            // Holds the variable components seen since the last literal. They share the URI text
            // up to the next literal.
            LinkedList<UriComponentVariable> workingComponents = new LinkedList<UriComponentVariable>();
            Iterator<UriComponent> it = components.iterator();

            String remainingUri = uri;
            while (it.hasNext()) {
                UriComponent component = it.next();
                if (component instanceof UriComponentLiteral) {
                    // The first occurrence of the literal in the unconsumed URI marks where the
                    // pending variables' text ends.
                    int pos = remainingUri.indexOf(component.rawValue());
                    if (pos == -1) {
                        // If the literal exists somewhere in the full URI but not in the rest,
                        // earlier steps consumed past it. That case and a literal missing entirely
                        // give different errors.
                        if (uri.indexOf(component.rawValue()) == -1) {
                            throw new UriParseException("Component literal was missed due to incorrect String consumption for \""
                                    + component.rawValue() + "\" @ pos " + pos + " in " + remainingUri + " for template " + template);
                        } else {
                            throwUnreversible(remainingUri, uri);
                        }
                    }
                    int end = pos + component.rawValue().length();
                    if (end > remainingUri.length()) {
                        throwUnreversible(remainingUri, uri);
                    }
                    if (!remainingUri.substring(pos, end).equals(component.rawValue())) {
                        throwUnreversible(remainingUri, uri);
                    }
                    // Text before the literal goes to the pending variables, and then the literal
                    // itself is cut off. If the literal starts right at the current position, the
                    // pending variables are cleared without being matched.
                    if (pos > 0) {
                        consumeComponents(map, workingComponents, remainingUri.substring(0, pos));
                        remainingUri = remainingUri.substring(pos);
                    }
                    workingComponents.clear();
                    remainingUri = remainingUri.substring(component.rawValue().length());
                    continue;
                } else {
                    workingComponents.add((UriComponentVariable) component);
                }
            }
            // Variables after the last literal receive whatever text is left.
            consumeComponents(map, workingComponents, remainingUri);
            return map;
        }

        /**
         * Splits one run of text among variable components that sit next to each other with no
         * literal between them.
         */
        private void consumeComponents(Map<String, Object> map, LinkedList<UriComponentVariable> workingComponents, String remainingUri) {
            if (workingComponents.size() == 0) {
                return;
            }
            // Neighbours with the same operator are merged into one component whose raw values are
            // joined with ','. The i-- step re-checks the merged component against its new
            // neighbour, so a run of three such components becomes one.
            for (int i = 0; i < workingComponents.size() - 1; i++) {
                UriComponentVariable component = workingComponents.get(i);
                UriComponentVariable nextComponent = workingComponents.get(i + 1);
                if (component.operator() != nextComponent.operator()) {
                    continue;
                }
                UriComponentVariable composite = new UriComponentVariable(component.operator(), component.rawValue()
                    + (component.rawValue().length() > 0 ? "," : "") + nextComponent.rawValue());
                workingComponents.remove(i + 1);
                workingComponents.remove(i);
                workingComponents.add(i, composite);
                i--;
            }
            if (workingComponents.size() == 1) {
                consumeComponent(map, workingComponents.get(0), remainingUri);
            } else {
                // With different operators, the first component takes the text up to where the
                // second one's prefix first appears, and the loop then repeats on the remainder.
                while (workingComponents.size() > 0) {
                    if (workingComponents.size() == 1) {
                        consumeComponent(map, workingComponents.remove(0), remainingUri);
                        return;
                    }
                    UriComponentVariable first = workingComponents.remove(0), second = workingComponents.get(0);
                    // A following EXPANDED component is refused because this split depends on
                    // finding the next component's prefix in the text.
                    if (second.operator() == UriOperator.EXPANDED) {
                        throw new UriParseException("Cannot reverse a uri which uses plain expansion in groups "
                                + "of component variables, as we cannot find component boundaries.\n" + "Problem area: " + first
                                + second + "\n" + "Problem template: " + template);
                    }
                    // For example, if the second prefix is found at index 4, the first component
                    // gets characters 0 to 3. A prefix character inside the first value would cut
                    // it short.
                    int secondStart = remainingUri.indexOf(second.operator().getPrefix());
                    if (secondStart == -1) {
                        throw new UriParseException("Unable to reverse uri; component " + second + " was not found after "
                                + first + " in uri " + remainingUri);
                    }
                    consumeComponent(map, first, remainingUri.substring(0, secondStart));
                    remainingUri = remainingUri.substring(secondStart);
                }
            }
        }

        @SuppressWarnings("unchecked")
        private void consumeComponent(Map<String, Object> map, UriComponentVariable component, String remainingUri) {
            UriOperator op = component.operator();
            // Empty text gives each variable an empty list under named operators and no entry
            // otherwise.
            if (remainingUri.length() == 0) {
                if (op.isNamed()) {
                    for (ComponentVar var : component.vars) {
                        map.put(var.name, new ArrayList<String>());
                    }
                }
                return;
            }
            // Text must begin with the operator's prefix unless that prefix is empty.
            if (!remainingUri.startsWith(op.getPrefix()) && op.getPrefix().length() > 0) {
                throw new UriParseException("Unable to reverse var " + component + " in " + remainingUri
                        + "; value does not start with expected " + component.operator().getPrefix());
            }
            if (component.vars.length == 1) {
                // A length-limited variable that already has a value is skipped, so a shorter
                // prefix-cut value cannot overwrite it.
                if (component.vars[0].maxLength > 0 && map.containsKey(component.vars[0].name)) {
                    return;
                } else {
                    consumeVar(map, op, component.vars[0], remainingUri.substring(op.getPrefix().length()));
                    return;
                }
            }
            // vals is only used if there are multiple vars in a component
            Map<String, Object> vals = new HashMap<String, Object>();
            // RESERVED and EXPANDED split the whole text. Other operators drop the first
            // character, the prefix, before splitting, with the same cap of 100 pieces.
            String[] uriSegments =
                (op == UriOperator.RESERVED || op == UriOperator.EXPANDED) ? remainingUri.split("[" + component.operator().getSeparator()
                    + "]", 100) : remainingUri.substring(1).split("[" + component.operator().getSeparator() + "]", 100);
            // Counts named variables whose segment was missing, so that variable i reads segment i
            // - unnamed.
            int unnamed = 0;
            boolean exploded = false;
            for (int i = 0; i < component.vars.length; i++) {
                // Stops once the segments run out. Any remaining variables get no entry.
                if (i - unnamed == uriSegments.length) {
                    break;
                }
                ComponentVar var = component.vars[i];
                // should we explode
                if (var.explode) {
                    // An exploded variable takes all segments except those of the variables after
                    // it, which are matched from the end. The variable loop then stops.
                    int unmapped = 0;
                    // Trailing named vars that the uri leaves out take no segment.
                    int absent = 0;
                    while (i + unmapped + 1 < component.vars.length) {
                        unmapped += 1;
                        ComponentVar unmappedVar = component.vars[component.vars.length - unmapped];
                        if (unmappedVar.explode) {
                            // Two exploded variables in one component leave no way to tell where
                            // one ends and the next begins.
                            throw new UriParseException(
                                    "Cannot reverse a uri which contains multiple explode components in the same section: "
                                            + op.getPrefix() + " " + var.name + " and " + unmappedVar.name);
                        }
                        // Length-limited trailing variables go into vals, and the longer of two
                        // values wins.
                        if (unmappedVar.maxLength > 0) {
                            Object value = decode(uriSegments[uriSegments.length - unmapped + absent], op, unmappedVar);
                            Object oldValue = vals.get(unmappedVar.name);
                            if (oldValue == null) {
                                vals.put(unmappedVar.name, value);
                            } else {
                                // only replace old value if new value is longer
                                if (value.toString().length() > oldValue.toString().length()) {
                                    vals.put(unmappedVar.name, value);
                                }
                            }
                        } else {
                            if (op.isNamed() && !uriSegments[uriSegments.length - unmapped + absent].startsWith(unmappedVar.name)) {
                                absent++;
                                continue;
                            }
                            consumeVar(map, op, unmappedVar, uriSegments[uriSegments.length - unmapped + absent]);
                        }
                    }
                    // Rejoins the exploded variable's segments with the separator, so decode can
                    // split them again as one list or map.
                    StringBuilder valBuffer = new StringBuilder();
                    int start = i - unnamed;
                    int startLength = uriSegments.length - unmapped + absent - start;
                    String[] split = new String[startLength];
                    System.arraycopy(uriSegments, start, split, 0, startLength);
                    for (int j = 0; j < startLength; j++) {
                        valBuffer.append(split[j]);
                        if (j < (startLength - 1)) {
                            valBuffer.append(op.getSeparator());
                        }
                    }
                    Object value = decode(valBuffer.toString(), op, var);
                    // An empty map or list from decode adds no entry for the variable.
                    if (value instanceof Map) {
                        if (((Map<String, String>) value).size() > 0) {
                            map.put(var.name, value);
                        }
                    } else if (value instanceof List) {
                        if (((List<String>) value).size() > 0) {
                            map.put(var.name, value);
                        }
                    } else {
                        map.put(var.name, value);
                    }
                    exploded = true;
                    break;
                } else {
                    // not an exploded var
                    if (var.maxLength > 0) {
                        Object value = decode(uriSegments[i - unnamed], op, var);
                        Object oldValue = vals.get(var.name);
                        if (oldValue == null) {
                            vals.put(var.name, value);
                        } else {
                            // only replace old value if new value is longer
                            if (value.toString().length() > oldValue.toString().length()) {
                                vals.put(var.name, value);
                            }
                        }
                    } else {
                        // Under a named operator, a segment that does not start with this
                        // variable's name means the variable is absent. The next variable then
                        // retries the same segment. For vars [a, b] and segments ["b=2"], a is
                        // skipped and b reads segment 0.
                        if (op.isNamed() && !uriSegments[i - unnamed].startsWith(var.name)) {
                            unnamed++;
                            continue;
                        }
                        consumeVar(map, op, var, uriSegments[i - unnamed]);
                        continue;
                    }
                }
            }
            // in this case, we have more uriSegments than vars
            // this will happen if the last var covers multiple uriSegments
            if (!exploded && uriSegments.length > component.vars.length) {
                ComponentVar lastVar = component.vars[component.vars.length - 1];
                Object lastValue = map.get(lastVar.name);
                List<Object> value;
                if (lastValue instanceof List) {
                    value = (List<Object>) lastValue;
                } else {
                    value = new ArrayList<Object>();
                    value.add(lastValue);
                }
                for (int k = component.vars.length; k < uriSegments.length; k++) {
                    value.add(UriUtils.decode(uriSegments[k]));
                }
                map.put(lastVar.name, value);
            }
            // add the length-limited values unless the var was already matched
            for (String k : vals.keySet()) {
                if (!map.containsKey(k)) {
                    map.put(k, vals.get(k));
                }
            }
        }

        private void consumeVar(Map<String, Object> map, UriOperator op, ComponentVar var, String uriSegment) {
            Object value = decode(uriSegment, op, var);
            map.put(var.name, value);
        }

        /**
         * Always throws. The calling code after it is never reached when it fires.
         */
        private void throwUnreversible(String remainingUri, String originalUri) {
            // A null original URI just leaves the "(from ...)" part out of the message.
            String originalMsgSuffix = originalUri == null ? "" : " (from " + originalUri + ")";
            throw new UriParseException("Unparsable uri section: " + remainingUri + originalMsgSuffix + "\ntemplate: " + template);
        }

        /**
         * Resolve the value of the full template with added expressions
         */
        public String expand(String template, Map<String, Object> values) {
            StringBuilder buff = new StringBuilder();
            UriComponent[] comps = UriUtils.tokenize(template);
            for (UriComponent comp : comps) {
                buff.append(comp.resolvedValue(values));
            }
            return buff.toString();
        }

        @Override
        public String toString() {
            return template;
        }

    }

    /**
     * Reversible URI Template implementation.
     *
     */
    class ReversibleUriTemplateImpl implements ReversibleUriTemplate {

        private final String template;

        public ReversibleUriTemplateImpl(String template) {
            this.template = template;
        }

        @Override
        public ReversibleUri expand(Map<String, Object> values) {
            return expandReversibly(template, values);
        }

        @Override
        public Map<String, Object> match(ReversibleUri u) {
            String uri = u.getUri();
            // The cast means only ReversibleUriImpl instances, such as those from
            // expandReversibly, carry the bounds this method needs.
            int[] bounds = ((ReversibleUriImpl) u).getBounds();
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            UriComponent[] tokens = UriUtils.tokenize(template);
            // One bound is expected per literal token and one per variable name. length() counts
            // them the same way, so a URI from a different template fails here.
            if (length(tokens) != bounds.length) {
                throw new UriParseException("Tokens of " + template + " do not match bounds " + Arrays.asList(bounds));
            }
            // pos is the next index into bounds, and boundPos is where the current slice starts in
            // the URI.
            int pos = 0, boundPos = 0;
            Map<String, Object> breakApart = new HashMap<String, Object>();
            for (UriComponent token : tokens) {
                int nextPos = bounds[pos++];
                if (token instanceof UriComponentVariable) {
                    UriComponentVariable var = (UriComponentVariable) token;
                    UriOperator op = var.operator();
                    // Components with the LITERAL operator produce no values.
                    if (op != UriOperator.LITERAL) {
                        int part = 0, len = var.vars.length;
                        for (int i = 0; i < len; i++) {
                            // An empty slice means the variable expanded to nothing. Named
                            // operators then record their exploded variables as empty lists.
                            if (boundPos == nextPos) {
                                if (op.isNamed()) {
                                    for (ComponentVar v : var.vars) {
                                        if (v.explode) {
                                            result.put(v.name, new ArrayList<String>());
                                        }
                                    }
                                }
                                if (i < len - 1) {
                                    nextPos = bounds[pos++];
                                }
                            } else {
                                ComponentVar v = var.vars[i];
                                String value = uri.substring(boundPos, nextPos);
                                // EXPANDED and RESERVED have no leading character on their first
                                // part. Later parts of those operators fall through to default,
                                // and every part of other operators loses its first character,
                                // which is a prefix or separator.
                                switch (op) {
                                case EXPANDED:
                                case RESERVED:
                                    if (part == 0) {
                                        break;
                                    }
                                default:
                                    value = value.substring(1);
                                }
                                // Length-limited names go into breakApart. An earlier value is put
                                // back if its text is longer than the new raw slice.
                                if (v.maxLength > 0) {
                                    Object old = breakApart.put(v.name, decode(value, op, v));
                                    if (old != null) {
                                        if (String.valueOf(old).length() > value.length()) {
                                            breakApart.put(v.name, old);
                                        }
                                    }
                                } else {
                                    result.put(v.name, decode(value, op, v));
                                }
                                // The next bound is read only if another variable follows, so the
                                // cursor never runs past this component's bounds.
                                if (i < len - 1) {
                                    boundPos = nextPos;
                                    nextPos = bounds[pos++];
                                } else {
                                    boundPos = nextPos;
                                }
                                part++;
                            }
                        }
                    }
                }
                // Moves the start of the next token to the end of this one.
                boundPos = nextPos;
            }
            // Length-limited values are added only where no other variable supplied the name.
            for (String v : breakApart.keySet()) {
                if (!result.containsKey(v)) {
                    result.put(v, breakApart.get(v));
                }
            }
            return result;
        }

        /**
         * Counts the bounds expected from the template: one per literal and one per variable name.
         */
        private int length(UriComponent[] tokens) {
            int len = 0;
            for (UriComponent token : tokens) {
                if (token instanceof UriComponentVariable) {
                    len += ((UriComponentVariable) token).vars.length;
                } else {
                    len++;
                }
            }
            return len;
        }

    }

}
