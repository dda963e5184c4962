package com.talsatra.uri;

/**
 * The expression operators of a uri template (RFC 6570): the character that opens an expression
 * selects how its variables are prefixed, separated, named and encoded.
 */
enum UriOperator {
    LITERAL('\0', "", "", false, "", UriEncoding.U),
    EXPANDED('\0', "", ",", false, "", UriEncoding.U),
    RESERVED('+', "", ",", false, "", UriEncoding.UR),
    FRAGMENT('#', "#", ",", false, "", UriEncoding.UF),
    LABEL('.', ".", ".", false, "", UriEncoding.U),
    PATH('/', "/", "/", false, "", UriEncoding.U),
    PATH_PARAMETER(';', ";", ";", true, "", UriEncoding.U),
    QUERY('?', "?", "&", true, "=", UriEncoding.U),
    QUERY_CONTINUATION('&', "&", "&", true, "=", UriEncoding.U);

    private final char opCode;

    private final String prefix;

    private final String separator;

    private final boolean named;

    private final String ifEmpty;

    private final UriEncoding encoding;

    UriOperator(char opCode, String prefix, String separator, boolean named, String ifEmpty, UriEncoding encoding) {
        this.opCode = opCode;
        this.prefix = prefix;
        this.separator = separator;
        this.named = named;
        this.ifEmpty = ifEmpty;
        this.encoding = encoding;
    }

    /**
     * A first character that is no operator starts a plain (EXPANDED) expression.
     */
    static UriOperator fromOpCode(char c) {
        for (UriOperator op : values()) {
            if (op.opCode != '\0' && op.opCode == c) {
                return op;
            }
        }
        return EXPANDED;
    }

    /**
     * Builds the component for the text between the braces, operator character included.
     */
    UriComponent toComponent(String expression) {
        return new UriComponentVariable(this, opCode == '\0' ? expression : expression.substring(1));
    }

    char getOpCode() {
        return opCode;
    }

    String getPrefix() {
        return prefix;
    }

    String getSeparator() {
        return separator;
    }

    /**
     * Separates the items of a list or map that is not exploded.
     */
    String getListSeparator() {
        return ",";
    }

    boolean isNamed() {
        return named;
    }

    String getIfEmpty() {
        return ifEmpty;
    }

    String encode(String value) {
        return encoding.encode(value);
    }
}
